// Stand-in for Fragmentation 1.x (me.yokeyword.fragmentation), not served by Maven Central: a support Fragment that SupportActivity loads and shows.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;

public class SupportFragment extends Fragment {
}
