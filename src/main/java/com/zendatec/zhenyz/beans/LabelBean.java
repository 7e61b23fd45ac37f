/*
 * Pairs a label name with a checked flag that can be changed later; until set, the name is null
 * and the flag is false.
 */
package com.zendatec.zhenyz.beans;

public class LabelBean {

    private String labelName;
    private boolean checked;

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
