/*
 * Holds the product screen's shared state in five LiveData holders: the opening parameters, the
 * permissions, the product being edited, the sync settings and a warehouse name. Each getter hands
 * out the same mutable holder, so any caller can post new values as well as observe them. Every
 * holder stays empty until something sets it.
 */
package com.dorbelia.mobile.product.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.dorbelia.mobile.bean.prod.ProdVOSubmit;
import com.dorbelia.mobile.product.model.ProdDetailParams;
import com.dorbelia.mobile.product.model.ProdPermission;
import com.dorbelia.mobile.product.model.ProdSyncConfig;

public class ProdDetailViewModel {
    private final MutableLiveData<ProdDetailParams> detailParams = new MutableLiveData<>();
    private final MutableLiveData<ProdPermission> permission = new MutableLiveData<>();
    private final MutableLiveData<ProdVOSubmit> submitData = new MutableLiveData<>();
    private final MutableLiveData<ProdSyncConfig> syncConfig = new MutableLiveData<>();
    private final MutableLiveData<String> warehouseName = new MutableLiveData<>();

    public MutableLiveData<ProdDetailParams> getDetailParams() {
        return detailParams;
    }

    public MutableLiveData<ProdPermission> getPermission() {
        return permission;
    }

    public MutableLiveData<ProdVOSubmit> getSubmitData() {
        return submitData;
    }

    public MutableLiveData<ProdSyncConfig> getSyncConfig() {
        return syncConfig;
    }

    public MutableLiveData<String> getWarehouseName() {
        return warehouseName;
    }
}
