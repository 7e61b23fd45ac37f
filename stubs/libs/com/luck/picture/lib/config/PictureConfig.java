// Stand-in for PictureSelector 2.x (com.luck.picture.lib), not served by Maven Central: request code and selection modes.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int MULTIPLE = 2;
    public static final int CHOOSE_REQUEST = 188;
}
