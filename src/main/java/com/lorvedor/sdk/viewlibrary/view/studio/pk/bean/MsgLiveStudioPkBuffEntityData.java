package com.lorvedor.sdk.viewlibrary.view.studio.pk.bean;

import com.talteren.network.bean.pk.LiveStudioPkBuffEntity;

import java.util.ArrayList;

/**
 * The data of a PK buff push: the buffs now on both sides of the PK.
 */
public class MsgLiveStudioPkBuffEntityData {
    private ArrayList<LiveStudioPkBuffEntity> pkBuff;

    public ArrayList<LiveStudioPkBuffEntity> getPkBuff() {
        return pkBuff;
    }
}
