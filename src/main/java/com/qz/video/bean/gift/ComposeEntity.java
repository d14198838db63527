/*
 * Reports one fragment combine attempt: the result's image and name, the tool image, a success
 * flag and a failure reason. Every field has a getter and setter, so the object can be built or
 * adjusted field by field.
 */
package com.qz.video.bean.gift;

/**
 * 碎片合成结果
 */
public class ComposeEntity {
    private String composeImg;
    private String composeName;
    private String toolImg;
    /**
     * sucess defaults to false, so an instance with nothing set reads as a failure.
     */
    private boolean sucess;
    private String failReason;

    public String getComposeImg() {
        return composeImg;
    }

    public void setComposeImg(String composeImg) {
        this.composeImg = composeImg;
    }

    public String getComposeName() {
        return composeName;
    }

    public void setComposeName(String composeName) {
        this.composeName = composeName;
    }

    public String getToolImg() {
        return toolImg;
    }

    public void setToolImg(String toolImg) {
        this.toolImg = toolImg;
    }

    public boolean isSucess() {
        return sucess;
    }

    public void setSucess(boolean sucess) {
        this.sucess = sucess;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }
}
