/*
 * Process-wide singleton that writes the user token and the owner as Gson JSON into the private
 * shared preferences file named cache, and keeps the last saved owner in memory. getOwnerData
 * reads only that memory copy, so it is null until saveOwner runs in the current process.
 */
package com.dorbelia.mobile.cache;

import android.content.Context;

import com.dorbelia.mobile.bean.crm.owner.OwnerVO;
import com.dorbelia.mobile.bean.crm.owner.UserTokenVO;
import com.google.gson.Gson;

public class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();
    private final Gson gson = new Gson();
    private OwnerVO ownerData;

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public void saveUserToken(Context context, UserTokenVO userToken) {
        // apply writes asynchronously, so this returns before the value reaches disk.
        context.getSharedPreferences("cache", Context.MODE_PRIVATE).edit().putString("user_token", gson.toJson(userToken)).apply();
    }

    public void saveOwner(Context context, OwnerVO ownerVO) {
        // Set before the write, so getOwnerData sees the new owner at once.
        ownerData = ownerVO;
        context.getSharedPreferences("cache", Context.MODE_PRIVATE).edit().putString("owner", gson.toJson(ownerVO)).apply();
    }

    public OwnerVO getOwnerData() {
        return ownerData;
    }
}
