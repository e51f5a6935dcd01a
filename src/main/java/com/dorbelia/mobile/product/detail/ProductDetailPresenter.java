/*
 * Keeps one editable product submission for a product detail screen, fills it from one of three
 * sources, lets the screen and its child screens change it, and sends it to the server as a create
 * or an update. initWithOwner must run before loadDetail, because loadDetail reads detailParams
 * and configModel, which only initWithOwner sets. loadDetail starts the HTTP requests. Each
 * response first passes through isRelevantUrl, which records its URL, and then reaches onResult,
 * which branches on that URL. Child screens get data through Intent extras and through the shared
 * DataHolder, and their results come back through the apply* methods. A JSON snapshot taken at
 * load time lets isUnchanged report whether the user changed anything.
 */
package com.dorbelia.mobile.product.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.dorbelia.mobile.R;
import com.dorbelia.mobile.bean.HttpResult;
import com.dorbelia.mobile.bean.crm.owner.OwnerVO;
import com.dorbelia.mobile.bean.crm.owner.UserTokenVO;
import com.dorbelia.mobile.bean.prod.CheckBarcodeExistVO;
import com.dorbelia.mobile.bean.prod.ProdBeanConvertManager;
import com.dorbelia.mobile.bean.prod.ProdBomPartVOSubmit;
import com.dorbelia.mobile.bean.prod.ProdColorTmplVO;
import com.dorbelia.mobile.bean.prod.ProdColorVOSubmit;
import com.dorbelia.mobile.bean.prod.ProdDimVOSubmit;
import com.dorbelia.mobile.bean.prod.ProdDimensionUnitVOSubmit;
import com.dorbelia.mobile.bean.prod.ProdLabelVOSubmit;
import com.dorbelia.mobile.bean.prod.ProdMultiPriceVOSubmit;
import com.dorbelia.mobile.bean.prod.ProdSpecTemplateVO;
import com.dorbelia.mobile.bean.prod.ProdSpecVOSubmit;
import com.dorbelia.mobile.bean.prod.ProdTypeVO;
import com.dorbelia.mobile.bean.prod.ProdUnitGroupVO;
import com.dorbelia.mobile.bean.prod.ProdUnitVO;
import com.dorbelia.mobile.bean.prod.ProdUnitVOSubmit;
import com.dorbelia.mobile.bean.prod.ProdVO;
import com.dorbelia.mobile.bean.prod.ProdVOSubmit;
import com.dorbelia.mobile.bean.prod.warehouse.WarehouseCacheVO;
import com.dorbelia.mobile.bean.prod.warehouse.WarehouseListVO;
import com.dorbelia.mobile.bean.product.ProdRefreshData;
import com.dorbelia.mobile.cache.CacheManager;
import com.dorbelia.mobile.holder.DataHolder;
import com.dorbelia.mobile.http.ProdApiPath;
import com.dorbelia.mobile.product.copy.ProdCopyHelper;
import com.dorbelia.mobile.product.event.CompositeProcessingEvent;
import com.dorbelia.mobile.product.model.ProdCheckResult;
import com.dorbelia.mobile.product.model.ProdDetailParams;
import com.dorbelia.mobile.product.model.ProdPermission;
import com.dorbelia.mobile.product.model.ProdSyncConfig;
import com.dorbelia.mobile.product.ui.activity.AbsProductDetailActivity;
import com.dorbelia.mobile.product.util.ProdBeanPresenterUtils;
import com.dorbelia.mobile.product.util.ProdNumberUtils;
import com.dorbelia.mobile.product.viewmodel.ProdDetailViewModel;
import com.dorbelia.mobile.utility.EnvUtils;
import com.dorbelia.mobile.utility.ProdDataUtils;
import com.dorbelia.mobile.utility.ToastUtils;
import com.dorbelia.mobile.utility.print.PrintUtils;
import com.dorbelia.mobile.view.dialog.TipDialog;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Instances come only from newInstance. Each one is bound to a single view model, which supplies
 * the detail parameters and permissions and receives the published submission, warehouse name and
 * config.
 */
public class ProductDetailPresenter extends BaseProductPresenter {
    /**
     * The apply*, set* and spec/color methods change this object in place. applySubmit replaces it
     * outright. It goes to the view model only from initWithOwner and applySubmit, so later
     * in-place edits are not published again.
     */
    public ProdVOSubmit submitData = new ProdVOSubmit();
    /**
     * Each TypeToken captures a full generic type so that Gson can parse the response data into
     * the right class. The type passed with each request must match the cast used in the matching
     * onResult branch.
     */
    private Type prodVOType = new TypeToken<HttpResult<ProdVO>>() {
    }.getType();
    private Type prodVOSubmitType = new TypeToken<HttpResult<ProdVOSubmit>>() {
    }.getType();
    private Type userTokenType = new TypeToken<HttpResult<UserTokenVO>>() {
    }.getType();
    private Type colorTemplateType = new TypeToken<HttpResult<List<ProdColorTmplVO>>>() {
    }.getType();
    private Type specTemplateType = new TypeToken<HttpResult<List<ProdSpecTemplateVO>>>() {
    }.getType();
    protected Type checkResultType = new TypeToken<HttpResult<ProdCheckResult>>() {
    }.getType();

    private ProdDetailViewModel viewModel;
    private ProdDetailParams detailParams;
    private ProdSyncConfig configModel;
    private ProdPermission permissionModel;
    /**
     * Holds the name of the first unit in the unit list. putPermissionExtras sends it to child
     * screens.
     */
    private String minUnitName = "";
    /**
     * Stays 0 when the product has no photo.
     */
    public long photoId;
    /**
     * Holds the warehouse id as the product was loaded. save uses it to block saving while an
     * unavailable warehouse is still selected. For a new product nothing sets it, so it stays
     * null.
     */
    private Long warehouseId;
    public String createBy = "";
    private OwnerVO ownerVO;
    /**
     * onConfirm sets this flag. Only the /prod/update branch of onResult reads it, and there it
     * opens the copy screen instead of closing.
     */
    private boolean copyAfterSave = false;

    /**
     * Gson snapshot of the submission as first loaded. It stays null until initWithOwner seeds a
     * new product or applySubmit loads one.
     */
    private String originalJson;

    private ProductDetailPresenter(ProdDetailViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public static ProductDetailPresenter newInstance(ProdDetailViewModel viewModel) {
        return new ProductDetailPresenter(viewModel);
    }

    /**
     * Must run before loadDetail. An edited product or a copied one returns early here, because
     * loadDetail fills the data on those paths. A new product gets its defaults here.
     */
    public void initWithOwner(OwnerVO ownerVO) {
        this.ownerVO = ownerVO;
        detailParams = viewModel.getDetailParams().getValue();
        permissionModel = viewModel.getPermission().getValue();

        configModel = ProdSyncConfig.from(ownerVO);

        // The null check comes first, so isCopyMode, which dereferences detailParams, is only
        // reached with a non-null value.
        if (detailParams == null || !isNewProduct() || isCopyMode()) {
            return;
        }

        ProdBeanPresenterUtils.refreshDimList(submitData);
        applyNameOrBarcode();
        selectDefaultWarehouse(ownerVO);

        // The multi-unit default needs all three switches on. With any one of them off, the flag
        // stays as the new submission created it.
        if (configModel.isMultiUnitEnabled() && configModel.isUnitEnabled() && configModel.isDefaultMultiUnit()) {
            submitData.setMultiUnitFlag(true);
        }

        // The snapshot is taken after all the defaults have been applied. That way isUnchanged
        // reports a change only for edits the user makes.
        originalJson = gson.toJson(submitData);
        publishSubmit(submitData);
    }

    /**
     * Dereferences detailParams, so callers need it to be non-null.
     */
    private boolean isCopyMode() {
        return "copyProduct".equals(detailParams.from);
    }

    /**
     * Serves both the copy path and the fetched-product path. vo must be non-null, because its
     * getters are called directly. sanitizeSubmit edits vo in place and returns the same object,
     * so submitData and vo are the same instance afterwards.
     */
    private void applySubmit(ProdVOSubmit vo) {
        submitData = sanitizeSubmit(vo);
        createBy = vo.getCreateBy();
        warehouseId = vo.getProdWHId();
        // An empty or missing unit list leaves minUnitName unchanged.
        if (vo.getUnitList() != null && !vo.getUnitList().isEmpty()) {
            minUnitName = vo.getUnitList().get(0).getName();
        }
        photoId = vo.getPhoto() == null ? 0 : vo.getPhoto();

        // A null sub-product flag counts as false. Example: the owner has composite processing on
        // and subProdFlag is null, so the event carries true. If subProdFlag is true, the event
        // carries false whatever the owner setting is.
        boolean subProdFlag = vo.getSubProdFlag() == null ? false : vo.getSubProdFlag();
        boolean compositeProcessingFlag = ownerVO.getOwnerBizVO().isCompositeProcessingFlag();
        EventBus.getDefault().post(new CompositeProcessingEvent(compositeProcessingFlag && !subProdFlag));
        // The snapshot is taken after sanitizing, so entries removed there do not count as user
        // changes.
        originalJson = gson.toJson(vo);

        publishSubmit(vo);
    }

    /**
     * Takes one of three paths. A copy applies the data passed in. A new product fetches the owner
     * record, plus spec and color templates when both of each pair of switches are on. An existing
     * product is fetched by id. Only the existing-product path shows loading, and onResult hides
     * it.
     */
    public void loadDetail() {
        if (isCopyMode()) {
            applySubmit(detailParams.copyData);
        } else if (isNewProduct()) {
            createBy = EnvUtils.getString(activity, "env_username");
            httpHelper.get("/crm/owner/get", userTokenType, callback);

            if (configModel.isSpecEnabled() && configModel.isSpecTemplateEnabled()) {
                httpHelper.get("/prod/spec/template/list", specTemplateType, callback);
            }

            if (configModel.isColorEnabled() && configModel.isColorTemplateEnabled()) {
                httpHelper.get("/prod/color/template/list", colorTemplateType, callback);
            }
        } else {
            showLoading();
            httpHelper.get(ProdApiPath.buildUrl("/prod/{prodId}/get", detailParams.prodId), prodVOSubmitType, callback);
        }
    }

    /**
     * The search keyword that opened the screen goes into the barcode when isBarcode is set, and
     * into the name otherwise. A missing or empty keyword changes nothing.
     */
    private void applyNameOrBarcode() {
        if (detailParams == null || TextUtils.isEmpty(detailParams.keyword)) {
            return;
        }

        if (detailParams.isBarcode) {
            submitData.setBarcode(detailParams.keyword);
        } else {
            submitData.setName(detailParams.keyword);
        }
    }

    /**
     * Finds the owner's warehouse whose id matches the common warehouse id in the cached business
     * data. The first match sets the warehouse name and id and publishes the name. With no match,
     * the warehouse stays empty.
     */
    private void selectDefaultWarehouse(OwnerVO ownerVO) {
        List<WarehouseCacheVO> warehouseList = ownerVO.getWarehouseList();
        if (warehouseList == null || CacheManager.getInstance().getOwnerData().getSelfBizDataJson() == null) {
            return;
        }

        for (WarehouseCacheVO warehouseCacheVO : warehouseList) {
            if (warehouseCacheVO.getId() == CacheManager.getInstance().getOwnerData().getSelfBizDataJson().getCommonWarehouseId()) {
                submitData.setProdWarehouseName(warehouseCacheVO.getName());
                submitData.setProdWHId(warehouseCacheVO.getId());
                showWarehouseName(warehouseCacheVO);
                break;
            }
        }
    }

    private void showWarehouseName(WarehouseCacheVO warehouseCacheVO) {
        viewModel.getWarehouseName().setValue(warehouseCacheVO.getName());
    }

    private void publishSubmit(ProdVOSubmit submit) {
        viewModel.getSubmitData().setValue(submit);
    }

    private void publishConfig(ProdSyncConfig configModel) {
        viewModel.getSyncConfig().setValue(configModel);
    }

    /**
     * Validation and the request body both use checkedCopyParams, the result of filtering the
     * dimension list, rather than submitData itself. Each failed check shows a toast and returns
     * before loading is shown.
     */
    public void save() {
        ProdVOSubmit copyParams = ProdDataUtils.deepCopy(submitData);
        ProdVOSubmit checkedCopyParams = ProdBeanConvertManager.getInstance().filterSubmitDimList(copyParams);
        if (TextUtils.isEmpty(checkedCopyParams.getName())) {
            ToastUtils.show(activity, activity.getResources().getString(R.string.product_name_cant_none));
            return;
        }

        // Both warehouse checks apply only when the owner keeps separate warehouses.
        if (ownerVO.getOwnerBizVO().isSeparateWareFlag()) {
            //商品对应仓库为空
            if (TextUtils.isEmpty(checkedCopyParams.getProdWarehouseName())) {
                ToastUtils.show(activity, activity.getResources().getString(R.string.product_warehouse_empty_hint));
                return;
            }

            //判断不可用商品的不可用仓库选择和保存
            if (!checkedCopyParams.getProdWarehouseAvailable() && warehouseId != null && checkedCopyParams.getProdWHId() != null && warehouseId.longValue() == checkedCopyParams.getProdWHId().longValue()) {
                ToastUtils.show(activity, activity.getResources().getString(R.string.product_warehouse_forbid_hint));
                return;
            }
        }

        showLoading();

        Log.e("ch_product_detail", "post params == " + gson.toJson(checkedCopyParams));

        // The two calls pass different response types: update parses into ProdVOSubmit and create
        // into ProdVO, which onResult casts to.
        if (detailParams.isEdit) {
            // The id is taken from submitData so that the update targets the loaded product.
            checkedCopyParams.setId(submitData.getId());
            httpHelper.post("/prod/update", gson.toJson(checkedCopyParams), prodVOSubmitType, callback);
        } else {
            httpHelper.post("/prod/create", gson.toJson(checkedCopyParams), prodVOType, callback);
        }
    }

    /**
     * When both barcode and SKU are empty, there is nothing to check for duplicates, so it saves
     * at once. Otherwise the server check runs, and its onResult branch either saves or shows a
     * tip.
     */
    public void checkBarcodeThenSave() {
        String barcode = submitData.getBarcode();
        String sku = submitData.getSku();
        if (TextUtils.isEmpty(barcode) && TextUtils.isEmpty(sku)) {
            save();
        } else {
            checkBarcodeExist();
        }
    }

    public void setCopyAfterSave(boolean copyAfterSave) {
        this.copyAfterSave = copyAfterSave;
    }

    /**
     * A missing permission model is replaced by a fresh default one. An editable product saves
     * first and copies on the update response. A read-only product is copied straight away.
     */
    public void onConfirm() {
        if (permissionModel == null) {
            permissionModel = new ProdPermission();
        }

        if (permissionModel.editable) {
            //保存完成后复制商品
            //1.设置复制
            this.setCopyAfterSave(true);
            //2.触发确定
            checkBarcodeThenSave();
        } else {
            copyProduct();
        }
    }

    /**
     * A non-empty barcode is Base64-encoded with the DEFAULT flag, which ends the output with a
     * newline. An empty or null barcode is sent as the literal "%20" instead.
     */
    public void printLabel() {
        String barcode = TextUtils.isEmpty(submitData.getBarcode()) ? "%20"
                : Base64.encodeToString(submitData.getBarcode().getBytes(), Base64.DEFAULT);
        PrintUtils.printLabel("", "ProductInfo", "ProductInfoId",
                String.valueOf(submitData.getId()),
                submitData.getName(),
                barcode,
                activity.getApplicationContext());
    }

    /**
     * A null SKU is sent as an empty string. The barcode is sent as it is, even when null.
     */
    private void checkBarcodeExist() {
        CheckBarcodeExistVO checkParams = new CheckBarcodeExistVO();
        checkParams.setProdId(submitData.getId());
        checkParams.setBarcode(submitData.getBarcode());
        checkParams.setSku(TextUtils.isEmpty(submitData.getSku()) ? "" : submitData.getSku());

        httpHelper.post("/prod/attr/exist/check", gson.toJson(checkParams), checkResultType, callback);
    }

    /**
     * The unit id is always updated. The unit list is rebuilt only when isReset is true and the
     * group has units. The first unit's name becomes minUnitName, and each rate is scaled to 4
     * decimal places before the dimension units are refreshed.
     */
    public void applyUnitGroup(ProdUnitGroupVO ownerUnitType, boolean isReset) {
        submitData.setUnitId(ownerUnitType.getParentId());
        if (isReset && ownerUnitType.getUnitGroup() != null && !ownerUnitType.getUnitGroup().isEmpty()) {
            submitData.getUnitList().clear();
            for (int i = 0; i < ownerUnitType.getUnitGroup().size(); i++) {
                ProdUnitVO unitVO = ownerUnitType.getUnitGroup().get(i);
                if (i == 0) {
                    minUnitName = unitVO.getName();
                }
                ProdUnitVOSubmit unitVOSubmit = new ProdUnitVOSubmit();
                unitVOSubmit.setName(unitVO.getName());
                BigDecimal rate = unitVO.getRate();
                unitVOSubmit.setRate(ProdNumberUtils.scale(rate, 4));
                submitData.getUnitList().add(unitVOSubmit);
            }
            ProdBeanPresenterUtils.refreshDimUnits(submitData);
        }
    }

    @SuppressWarnings("unchecked")
    public void applyBatchList(Intent data) {
        List batchList = (List) data.getSerializableExtra("BatchList");
        boolean isDataChange = data.getBooleanExtra("isDataChange", false);
        if (batchList != null && isDataChange) { //有批次并已经回写
            List invBatDtlList = submitData.getProdDimList().get(0).getInvBatDtlList();

            // A null batch list is created and attached to the dimension before it is filled, so
            // the new entries end up stored on the dimension.
            if (invBatDtlList == null) {
                invBatDtlList = new ArrayList<>();
                submitData.getProdDimList().get(0).setInvBatDtlList(invBatDtlList);
            }

            invBatDtlList.clear();

            //把批量录入和库存详情页面的新增数据整合在一起
            invBatDtlList.addAll(batchList);
        }
    }

    /**
     * The "OwnerUnitTypeVO" extra must be present, because getParentId is called on it directly.
     * Unlike applyUnitGroup, this always rebuilds a non-empty group, leaves minUnitName unchanged
     * and calls syncDimUnits instead of refreshDimUnits.
     */
    public void applyUnitGroupResult(Intent data) {
        ProdUnitGroupVO ownerUnitType = (ProdUnitGroupVO) data.getSerializableExtra("OwnerUnitTypeVO");
        submitData.setUnitId(ownerUnitType.getParentId());
        if (ownerUnitType.getUnitGroup() != null && !ownerUnitType.getUnitGroup().isEmpty()) {
            submitData.getUnitList().clear();
            for (int i = 0; i < ownerUnitType.getUnitGroup().size(); i++) {
                ProdUnitVO unitVO = ownerUnitType.getUnitGroup().get(i);
                ProdUnitVOSubmit unitVOSubmit = new ProdUnitVOSubmit();
                unitVOSubmit.setName(unitVO.getName());
                BigDecimal rate = unitVO.getRate();
                unitVOSubmit.setRate(ProdNumberUtils.scale(rate, 4));
                submitData.getUnitList().add(unitVOSubmit);
            }
            ProdBeanPresenterUtils.syncDimUnits(submitData);
        }
    }

    @SuppressWarnings("unchecked")
    public void applyProdType(Intent data) {
        ProdTypeVO prodTypeVO = (ProdTypeVO) data.getSerializableExtra("ProdTypeVO");
        List prodTypeListVO = (List) data.getSerializableExtra("ProdTypeListVO");
        submitData.setProdTypeName(prodTypeVO.getName());
        submitData.setProdTypeId(prodTypeVO.getId());
        if (prodTypeListVO != null) {
            submitData.getTypeList().clear();
            submitData.getTypeList().addAll(ProdBeanConvertManager.getInstance().getProdTypeList(prodTypeListVO));
        }
    }

    /**
     * With the extra missing, the current warehouse selection is kept.
     */
    public void applyWarehouse(Intent data) {
        WarehouseListVO warehouse = (WarehouseListVO) data.getSerializableExtra("key_warehouse_data");
        if (warehouse != null) {
            submitData.setProdWarehouseName(warehouse.getName());
            submitData.setProdWHId(warehouse.getId());
        }
    }

    /**
     * The config flag is set first and then copied into the submission, so both agree. A missing
     * key reads as false.
     */
    public void applySyncColor(Bundle extras) {
        configModel.setSyncColorFlag(extras.getBoolean("syncColorFlag"));
        submitData.setSyncColorFlag(configModel.isSyncColorFlag());
    }

    public void applySyncSpec(Bundle extras) {
        configModel.setSyncSpecFlag(extras.getBoolean("syncSpecFlag"));
        submitData.setSyncSpecFlag(configModel.isSyncSpecFlag());
    }

    /**
     * The Intent is not read. The dimension list is taken from the shared DataHolder, and the
     * submission's list is replaced by it.
     */
    public void applyProdDims(Intent data) {
        List<ProdDimVOSubmit> prodDimList = DataHolder.getInstance(false).getList(ProdDimVOSubmit.class);
        submitData.setProdDimList(prodDimList);
    }

    @SuppressWarnings("unchecked")
    public void applyDiscountList(Intent data) {
        if (data.getSerializableExtra("discountClientTypeList") != null) {
            List discountList = (List) data.getSerializableExtra("discountClientTypeList");
            submitData.setDiscountList(discountList);
        }
    }

    @SuppressWarnings("unchecked")
    public void applyDiscountPurList(Intent data) {
        if (data.getSerializableExtra("discountClientTypeList") != null) {
            List discountList = (List) data.getSerializableExtra("discountClientTypeList");
            submitData.setDiscountPurList(discountList);
        }
    }

    /**
     * Works the same way as applyProdDims: the Intent is ignored and the list comes from
     * DataHolder.
     */
    public void reloadProdDims(Intent data) {
        List<ProdDimVOSubmit> prodDimList = DataHolder.getInstance(false).getList(ProdDimVOSubmit.class);
        submitData.setProdDimList(prodDimList);
    }

    /**
     * Removes every spec with a matching name, duplicates included, through the iterator so the
     * list can change while it is walked. The dimension cleanup runs even when the list was null
     * or empty.
     */
    public void removeSpec(String specName) {
        List<ProdSpecVOSubmit> specList = submitData.getSpecList();
        if (specList != null && !specList.isEmpty()) {
            Iterator<ProdSpecVOSubmit> iterator = specList.iterator();
            while (iterator.hasNext()) {
                ProdSpecVOSubmit specVOSubmit = iterator.next();
                if (specVOSubmit.getName().equals(specName)) {
                    iterator.remove();
                }
            }
        }
        ProdBeanPresenterUtils.removeSpecDims(submitData, specName);
    }

    /**
     * Assumes the spec list is non-null. The spec is added before the dimensions are extended for
     * its name.
     */
    public void addSpec(ProdSpecVOSubmit specVO) {
        submitData.getSpecList().add(specVO);
        ProdBeanPresenterUtils.addSpecDims(submitData, specVO.getName());
    }

    /**
     * The position indexes the spec list, and getObj holds the new name. The old name is read
     * before the rename so that the dimensions can be matched by it.
     */
    public void renameSpec(ProdRefreshData prodRefreshData) {
        List<ProdSpecVOSubmit> specList = submitData.getSpecList();
        if (specList != null && !specList.isEmpty()) {
            String nameOld = specList.get(prodRefreshData.getPosition()).getName();
            specList.get(prodRefreshData.getPosition()).setName((String) prodRefreshData.getObj());
            ProdBeanPresenterUtils.renameSpecDims(submitData, nameOld, (String) prodRefreshData.getObj());
        }
    }

    /**
     * Assumes the color list is non-null. The color is added before the dimensions are extended
     * for it.
     */
    public void addColor(ProdColorVOSubmit colorVO) {
        submitData.getColorList().add(colorVO);
        ProdBeanPresenterUtils.addColorDims(submitData, colorVO);
    }

    /**
     * Removes every color with a matching name, then always runs the dimension cleanup.
     */
    public void removeColor(String colorName) {
        List<ProdColorVOSubmit> colorList = submitData.getColorList();
        if (colorList != null && !colorList.isEmpty()) {
            Iterator<ProdColorVOSubmit> iterator = colorList.iterator();
            while (iterator.hasNext()) {
                ProdColorVOSubmit colorVOSubmit = iterator.next();
                if (colorVOSubmit.getName().equals(colorName)) {
                    iterator.remove();
                }
            }
        }
        ProdBeanPresenterUtils.removeColorDims(submitData, colorName);
    }

    /**
     * The incoming color is cloned, so later edits to the caller's object do not reach the list.
     * The old name is captured before the swap so the dimensions can be matched by it.
     */
    public void replaceColor(ProdRefreshData prodRefreshData) {
        List<ProdColorVOSubmit> colorList = submitData.getColorList();
        if (colorList != null && !colorList.isEmpty()) {
            String nameOld = colorList.get(prodRefreshData.getPosition()).getName();
            ProdColorVOSubmit colorSubmit = ((ProdColorVOSubmit) prodRefreshData.getObj()).clone();
            colorList.set(prodRefreshData.getPosition(), colorSubmit);
            ProdBeanPresenterUtils.replaceColorDims(submitData, nameOld, colorSubmit);
        }
    }

    /**
     * Resets the unit id and container name but keeps the unit list, unlike resetUnits.
     */
    public void clearUnit() {
        submitData.setUnitId(0L);
        submitData.setMainContainerName("");
        ProdBeanPresenterUtils.resetDimUnits(submitData);
    }

    /**
     * Only the id is reset. The type name and type list stay as they were.
     */
    public void clearProdType() {
        submitData.setProdTypeId(0L);
    }

    /**
     * The dimension units are refreshed after the unit list is cleared, so they match the empty
     * list. The multi-unit flag is set last.
     */
    public void resetUnits(boolean isMultiUnit) {
        submitData.getUnitList().clear();
        submitData.setUnitId(0L);
        ProdBeanPresenterUtils.refreshDimUnits(submitData);
        submitData.setMainContainerName("");
        submitData.setMultiUnitFlag(isMultiUnit);
    }

    public void setDiscountFlag(boolean flag) {
        submitData.setDiscountFlag(flag);
    }

    public void setDiscountFlagPur(boolean flag) {
        submitData.setDiscountFlagPur(flag);
    }

    /**
     * The input tag picks one field. Most fields live on the first dimension or its box, and
     * unknown tags change nothing. value must parse as a number, or the BigDecimal or Long parsing
     * throws. Tags 37 and 42 take a percentage: "85" becomes 85 / 100 = 0.85, rounded to 4 places.
     */
    public void applyDimField(int inputTag, String value, String tag) {
        if (30 == inputTag) {
            submitData.getProdDimList().get(0).getProdDimBox().setLength(new BigDecimal(value));
        } else if (31 == inputTag) {
            submitData.getProdDimList().get(0).getProdDimBox().setWidth(new BigDecimal(value));
        } else if (32 == inputTag) {
            submitData.getProdDimList().get(0).getProdDimBox().setHeight(new BigDecimal(value));
        } else if (35 == inputTag) {
            submitData.getProdDimList().get(0).getProdDimBox().setEachCarton(new BigDecimal(value));
        } else if (38 == inputTag) {
            submitData.getProdDimList().get(0).setWarnMaxQty(new BigDecimal(value));
        } else if (39 == inputTag) {
            submitData.getProdDimList().get(0).setWarnMinQty(new BigDecimal(value));
        } else if (40 == inputTag) {
            submitData.getProdDimList().get(0).setInitQty(new BigDecimal(value));
        } else if (36 == inputTag) {
            submitData.getProdDimList().get(0).getProdDimBox().setVolume(new BigDecimal(value));
        } else if (37 == inputTag) {
            submitData.setDefaultDiscount(ProdNumberUtils.round(new BigDecimal(value).doubleValue() / 100, 4, true));
        } else if (41 == inputTag) {
            submitData.getProdDimList().get(0).setInitPieceQty(Long.parseLong(value));
        } else if (42 == inputTag) {
            submitData.setDefaultDiscountPur(ProdNumberUtils.round(new BigDecimal(value).doubleValue() / 100, 4, true));
        }
    }

    /**
     * tag is the row index as a string. For example, "2" sets the third price. Returns null when
     * the converter has no list, and the updated list otherwise.
     */
    public List<ProdMultiPriceVOSubmit> setSalePrice(String value, String tag) {
        List<ProdMultiPriceVOSubmit> priceList = ProdBeanConvertManager.getInstance().getMultiSalePriceList(submitData);
        if (priceList == null) {
            return null;
        }
        priceList.get(Integer.parseInt(tag)).setPrice(new BigDecimal(value));
        return priceList;
    }

    /**
     * Works like setSalePrice, but on the purchase price list.
     */
    public List<ProdMultiPriceVOSubmit> setPurchasePrice(String value, String tag) {
        List<ProdMultiPriceVOSubmit> priceList = ProdBeanConvertManager.getInstance().getMultiPurchasePriceList(submitData);
        if (priceList == null) {
            return null;
        }
        priceList.get(Integer.parseInt(tag)).setPrice(new BigDecimal(value));
        return priceList;
    }

    public void setRemark(String value) {
        submitData.setRemark(value);
    }

    public void setName(String value) {
        submitData.setName(value);
    }

    public void setBarcode(String value) {
        submitData.setBarcode(value);
    }

    public void setSku(String value) {
        submitData.setSku(value);
    }

    /**
     * Each name becomes a new label. The submission's label list is always replaced, and an empty
     * collection gives an empty list rather than null.
     */
    public void setLabels(Collection<String> localLabels) {
        List<ProdLabelVOSubmit> labelList = new ArrayList<>();
        if (localLabels.size() > 0) {
            for (String name : localLabels) {
                ProdLabelVOSubmit submit = new ProdLabelVOSubmit();
                submit.setName(name);
                labelList.add(submit);
            }
        }
        submitData.setLabelList(labelList);
    }

    public boolean isMultiUnit() {
        return submitData.isMultiUnitFlag();
    }

    public boolean isColorSyncEnabled() {
        return configModel.isSyncEnabled();
    }

    public ProdSyncConfig getConfigModel() {
        return configModel;
    }

    public ProdVOSubmit getSubmitData() {
        return submitData;
    }

    public void setWarehouse(long warehouseId, String warehouseName) {
        submitData.setProdWHId(warehouseId);
        submitData.setProdWarehouseName(warehouseName);
    }

    /**
     * photoId falls back to 0, but the submission stores the id as given, null included.
     */
    public void setPhotoId(Long id) {
        if (id == null) {
            photoId = 0;
        } else {
            photoId = id;
        }
        submitData.setPhoto(id);
    }

    /**
     * Before any snapshot exists, the data counts as unchanged. Any difference in the Gson output
     * counts as a change, including list order. Example: renaming a product and then renaming it
     * back counts as unchanged again.
     */
    public boolean isUnchanged() {
        if (originalJson == null) {
            return true;
        }

        String submitJson = gson.toJson(submitData);
        return originalJson.equals(submitJson);
    }

    public void setPermissionModel(ProdPermission permissionModel) {
        this.permissionModel = permissionModel;
    }

    /**
     * Edits source in place and returns the same object, or null for null input. Null dimensions
     * are kept. Unavailable dimensions are removed, and inside available ones, unavailable units
     * are removed. BOM part ids whose long value is 0 become null. The BOM step sits inside the
     * dimension-list null check, so it only runs when that list exists.
     */
    private ProdVOSubmit sanitizeSubmit(ProdVOSubmit source) {
        if (source != null) {
            List<ProdDimVOSubmit> dimList = source.getProdDimList();
            if (dimList != null) {
                for (Iterator<ProdDimVOSubmit> it = dimList.iterator(); it.hasNext(); ) {
                    ProdDimVOSubmit dimVO = it.next();
                    if (dimVO == null || dimVO.isAvailable()) {
                        if (dimVO != null) {
                            List<ProdDimensionUnitVOSubmit> dimUnitList = dimVO.getProdDimUnitList();
                            if (dimUnitList != null && !dimUnitList.isEmpty()) {
                                for (Iterator<ProdDimensionUnitVOSubmit> dimUnitIt = dimUnitList.iterator(); dimUnitIt.hasNext(); ) {
                                    ProdDimensionUnitVOSubmit dimensionUnitVO = dimUnitIt.next();
                                    if (dimensionUnitVO != null && !dimensionUnitVO.getDimUnitAvailable()) {
                                        dimUnitIt.remove();
                                    }
                                }
                            }
                        }
                    } else {
                        it.remove();
                    }
                }

                List<ProdBomPartVOSubmit> partList = source.getProdBomPartList();
                if (partList != null) {
                    for (ProdBomPartVOSubmit part : partList) {
                        if (part != null) {
                            part.setSubProdColorId(ProdDataUtils.longValue(part.getSubProdColorId()) == 0 ? null : part.getSubProdColorId());
                            part.setSubProdSpecId(ProdDataUtils.longValue(part.getSubProdSpecId()) == 0 ? null : part.getSubProdSpecId());
                            part.setColorPhoto(ProdDataUtils.longValue(part.getColorPhoto()) == 0 ? null : part.getColorPhoto());
                        }
                    }
                }
            }
        }
        return source;
    }

    /**
     * A null or empty template list leaves the current specs alone. Otherwise the spec list is
     * replaced and the dimensions rebuilt, but nothing is published to the view model.
     */
    private void applySpecTemplates(List<ProdSpecTemplateVO> templateList) {
        List<ProdSpecVOSubmit> specList = new ArrayList<>();
        if (templateList == null || templateList.isEmpty()) {
            return;
        }
        for (ProdSpecTemplateVO templateVO : templateList) {
            specList.add(ProdSpecVOSubmit.transferTo(templateVO));
        }
        submitData.setSpecList(specList);
        ProdBeanPresenterUtils.refreshDimList(submitData);
    }

    /**
     * Works like applySpecTemplates, but on the color list.
     */
    private void applyColorTemplates(List<ProdColorTmplVO> templateList) {
        List<ProdColorVOSubmit> colorList = new ArrayList<>();
        if (templateList == null || templateList.isEmpty()) {
            return;
        }
        for (ProdColorTmplVO templateVO : templateList) {
            colorList.add(ProdColorVOSubmit.transferTo(templateVO));
        }
        submitData.setColorList(colorList);
        ProdBeanPresenterUtils.refreshDimList(submitData);
    }

    /**
     * Stores the URL in requestUrl as a side effect. onResult branches on that field, so this must
     * run for the same response before onResult does. Matching is by substring.
     */
    @Override
    public boolean isRelevantUrl(String url) {
        requestUrl = url;
        return url.contains("/prod/update") ||
                url.contains("/prod/spec/template/list") ||
                url.contains("/prod/color/template/list") ||
                url.contains("/prod/create") ||
                url.contains("/crm/owner/get") ||
                url.contains(ProdApiPath.buildUrl("/prod/{prodId}/get", detailParams.prodId)) ||
                url.contains("/prod/attr/exist/check");
    }

    /**
     * Hides loading first, on every branch. Creating a product has no URL branch of its own: its
     * response falls through to the final isNewProduct branch. The product-get URL is tested
     * first.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onResult(HttpResult result) {
        hideLoading();
        if (requestUrl.contains(ProdApiPath.buildUrl("/prod/{prodId}/get", detailParams.prodId))) {
            ProdVOSubmit data = (ProdVOSubmit) result.getData();
            applySubmit(data);
        } else if (requestUrl.contains("/crm/owner/get")) {
            //新增商品调用
            UserTokenVO data = (UserTokenVO) result.getData();

            // Without data or an owner, nothing is cached and the config stays as it was.
            if (data == null || data.getOwnerVO() == null) {
                return;
            }
            CacheManager.getInstance().saveUserToken(activity, data);
            CacheManager.getInstance().saveOwner(activity, data.getOwnerVO());

            ownerVO = data.getOwnerVO();
            // The config is rebuilt from the fresh owner and published, replacing the one
            // initWithOwner built from the owner passed in.
            configModel = ProdSyncConfig.from(ownerVO);
            publishConfig(configModel);
        } else if (requestUrl.contains("/prod/update")) {
            // An update counts as successful only when the error code is the string "200". The
            // response is acted on only while editing.
            boolean updateSuccess = "200".equals(result.getErrorCode());

            if (detailParams.isEdit) {
                if (updateSuccess) {
                    if (copyAfterSave) {
                        //创建进入复制页
                        copyProduct();
                    } else {
                        ToastUtils.show(activity, activity.getResources().getString(R.string.update_ok));
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }
                } else {
                    ToastUtils.show(activity, activity.getResources().getString(R.string.update_fail));
                }
            }
        } else if (requestUrl.contains("/prod/spec/template/list")) {
            List<ProdSpecTemplateVO> data = (List<ProdSpecTemplateVO>) result.getData();
            applySpecTemplates(data);
        } else if (requestUrl.contains("/prod/color/template/list")) {
            List<ProdColorTmplVO> data = (List<ProdColorTmplVO>) result.getData();
            applyColorTemplates(data);
        } else if (requestUrl.contains("/prod/attr/exist/check")) {
            ProdCheckResult data = (ProdCheckResult) result.getData();
            // Both repeats together get a combined tip. Otherwise the SKU is checked before the
            // barcode. Only a clean result saves straight away, and a tip can still lead to a save
            // from the dialog.
            if (data.isBarcodeRepeat() && data.isSkuRepeat()) {
                showTip(getResString(R.string.prod_tip_sku_barcode_repeat));
            } else if (data.isSkuRepeat()) {
                showTip(getResString(R.string.prod_tip_sku_repeat));
            } else if (data.isBarcodeRepeat()) {
                showTip(getResString(R.string.tip_barcode_repeat));
            } else {
                save();
            }
        } else if (isNewProduct()) {
            ToastUtils.show(activity, activity.getResources().getString(R.string.add_product_success));
            Intent intent = new Intent();//新建商品页面
            Bundle mBundle = new Bundle();
            ProdVO prodVO = (ProdVO) result.getData();
            // For the listed source screens, the created product goes back as "productModle". When
            // it has a barcode, "result" and "productId" are added as well.
            if ("sales".equals(detailParams.from)
                    || "purchase".equals(detailParams.from)
                    || "salesRefund".equals(detailParams.from)
                    || "purchaseRefund".equals(detailParams.from)
                    || "requisition".equals(detailParams.from)
                    || "process".equals(detailParams.from)) {
                if (prodVO != null && !TextUtils.isEmpty(prodVO.getBarcode())) {
                    mBundle.putString("result", prodVO.getBarcode());
                    mBundle.putLong("productId", prodVO.getId());
                    mBundle.putSerializable("productModle", prodVO);
                    intent.putExtras(mBundle);
                    activity.setResult(Activity.RESULT_OK, intent);
                } else {
                    mBundle.putSerializable("productModle", prodVO);
                    intent.putExtras(mBundle);
                    activity.setResult(Activity.RESULT_OK, intent);
                }
            } else if ("stock".equals(detailParams.from)) {
                Intent intent2 = new Intent();
                intent2.putExtra("result", detailParams.keyword);
                activity.setResult(Activity.RESULT_OK, intent2);
            } else {
                activity.setResult(Activity.RESULT_OK);
            }
            activity.finish();
        }
    }

    /**
     * The copy travels to the new detail screen through DataHolder, not the Intent. This screen
     * then closes with RESULT_OK.
     */
    public void copyProduct() {
        ProdVOSubmit copyParams = ProdCopyHelper.with(ownerVO).copy(submitData);
        DataHolder.getInstance(true).put(copyParams);
        Intent intent = new Intent(activity, AbsProductDetailActivity.class);
        intent.putExtra("from", "copyProduct");
        activity.startActivity(intent);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    /**
     * Created on first use and reused for every later tip.
     */
    TipDialog tipDialog;

    /**
     * Cancelling only dismisses the dialog. Confirming saves, unless the shown text contains the
     * "sorry" string. Because the dialog cannot be cancelled, the user has to pick a button. While
     * it is showing, later messages are dropped, and the message is set after show.
     */
    private void showTip(final String message) {
        if (tipDialog == null) {
            tipDialog = new TipDialog(activity);
            tipDialog.setOnTipClickListener(new TipDialog.OnTipClickListener() {
                @Override
                public void onTipClick(Dialog dialog, boolean isok, String content) {
                    if (isok) {
                        // The dialog is reused, so the message shown now is content, not the
                        // message of the first call.
                        if (!content.contains(activity.getResources().getString(R.string.sorry))) {
                            save();
                        }
                    }
                    dialog.dismiss();
                }
            });
            tipDialog.setCancelable(false);
        }
        if (!tipDialog.isShowing()) {
            tipDialog.show();
            tipDialog.setMessage(message);
        }
    }

    /**
     * A missing permission model is replaced by a default one. Besides filling the Intent, this
     * puts submitData into DataHolder for the child screen.
     */
    public Intent putPermissionExtras(Intent intent) {
        if (permissionModel == null) {
            permissionModel = new ProdPermission();
        }

        intent.putExtra("hasEditSalesPer", permissionModel.hasEditSalesPer());
        intent.putExtra("hasViewSalesPer", permissionModel.hasViewSalesPer());
        intent.putExtra("hasEditPurchasePer", permissionModel.hasEditPurchasePer());
        intent.putExtra("hasViewPurchasePer", permissionModel.hasViewPurchasePer());
        intent.putExtra("permission", ownerVO);
        intent.putExtra("multiUnitFlag", submitData.isMultiUnitFlag());
        DataHolder.getInstance(true).put(submitData);
        intent.putExtra("minUnitName", minUnitName);
        intent.putExtra("isEdit", detailParams.isEdit);
        return intent;
    }

    /**
     * Also puts submitData into DataHolder, and supplies a default permission model when none is
     * set.
     */
    public Intent putInitVolumeExtras(Intent intent) {
        if (permissionModel == null) {
            permissionModel = new ProdPermission();
        }
        intent.putExtra("permission", ownerVO);
        DataHolder.getInstance(true).put(submitData);
        intent.putExtra("hasProductInitVolumeByPer", permissionModel.hasInitVolumePer());
        intent.putExtra("isEdit", detailParams.isEdit);
        return intent;
    }

    /**
     * The extra is added only for a non-empty list. Both discount methods use the key
     * "discountList".
     */
    public Intent putDiscountExtras(Intent data) {
        Bundle mBundle = new Bundle();
        if (submitData.getDiscountList() != null && submitData.getDiscountList().size() > 0) {
            mBundle.putSerializable("discountList", (Serializable) submitData.getDiscountList());
        }
        data.putExtras(mBundle);
        return data;
    }

    public Intent putDiscountPurExtras(Intent data) {
        Bundle mBundle = new Bundle();
        if (submitData.getDiscountPurList() != null && submitData.getDiscountPurList().size() > 0) {
            mBundle.putSerializable("discountList", (Serializable) submitData.getDiscountPurList());
        }
        data.putExtras(mBundle);
        return data;
    }

    /**
     * A null type id is sent as the string "0".
     */
    public Intent putProdTypeExtra(Intent intent) {
        intent.putExtra("prod_type_id", submitData.getProdTypeId() == null ? "0"
                : String.valueOf(submitData.getProdTypeId()));
        return intent;
    }

    public Intent putProIdExtra(Intent intent) {
        intent.putExtra("proID", detailParams.prodId);
        DataHolder.getInstance(true).put(submitData);
        return intent;
    }

    public Intent putColorExtras(Intent intent) {
        intent.putExtra("syncColorFlag", configModel.isSyncColorFlag());
        intent.putExtra("proID", detailParams.prodId);
        intent.putExtra("prod_color_list", (Serializable) submitData.getColorList());
        intent.putExtra("isEdit", detailParams.isEdit);
        return intent;
    }

    /**
     * For a new product, this turns on the initial-volume permission in the shared permission
     * model. The change persists for later calls such as putInitVolumeExtras.
     */
    public Intent putSpecExtras(Intent intent) {
        if (permissionModel == null) {
            permissionModel = new ProdPermission();
        }
        intent.putExtra("proID", detailParams.prodId);
        intent.putExtra("prodspec_list", (Serializable) submitData.getSpecList());
        intent.putExtra("syncSpecFlag", configModel.isSyncSpecFlag());
        if (isNewProduct()) {
            permissionModel.setInitVolumePer(true);
        }
        intent.putExtra("editProductCountPer", permissionModel.hasInitVolumePer());
        return intent;
    }

    /**
     * The title joins the first dimension's spec and color with a dash when both are present, and
     * otherwise uses whichever is present. Example: "L" and "Red" give "L-Red", "L" alone gives
     * "L", and neither gives "". The first dimension must exist.
     */
    public Intent putBatchTitleExtras(Intent intent) {
        intent.putExtra("ProdInventoryBatchDetailVO", (Serializable) submitData.getProdDimList().get(0).getInvBatDtlList());
        ProdDimVOSubmit submitDimVO = submitData.getProdDimList().get(0);
        String spec = TextUtils.isEmpty(submitDimVO.getSpec()) ? "" : submitDimVO.getSpec();
        String color = TextUtils.isEmpty(submitDimVO.getColor()) ? "" : submitDimVO.getColor();
        String title = TextUtils.isEmpty(spec)
                || TextUtils.isEmpty(color) ? spec + color : spec + "-" + color;

        intent.putExtra("titleName", title);
        return intent;
    }

    /**
     * Builds the same extras and title as putBatchTitleExtras.
     */
    public Intent putBatchTitleExtrasAgain(Intent intent) {
        intent.putExtra("ProdInventoryBatchDetailVO", (Serializable) submitData.getProdDimList().get(0).getInvBatDtlList());
        ProdDimVOSubmit submitDimVO = submitData.getProdDimList().get(0);
        String spec = TextUtils.isEmpty(submitDimVO.getSpec()) ? "" : submitDimVO.getSpec();
        String color = TextUtils.isEmpty(submitDimVO.getColor()) ? "" : submitDimVO.getColor();
        String title = TextUtils.isEmpty(spec)
                || TextUtils.isEmpty(color) ? spec + color : spec + "-" + color;
        intent.putExtra("titleName", title);
        return intent;
    }

    /**
     * Any product not opened for editing counts as new, copies included, so callers that also need
     * to exclude copies check isCopyMode first.
     */
    private boolean isNewProduct() {
        return !detailParams.isEdit;
    }

    public void refreshState() {
        hideLoading();
    }
}
