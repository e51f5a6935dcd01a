/*
 * Drives the product detail screen through Robolectric against a local HTTP back end loaded from a
 * JSON data file. The tests cover opening new, edited and copied products, saving and its
 * refusals, duplicate-barcode prompts, copying, label printing, and how the presenter handles
 * units, specs, colours, types, prices, batches, discounts, sync flags and sub-screen extras. Each
 * test starts signed in: the server is started, its URL goes into the env preferences and the
 * owner is cached. Asynchronous results are reached through await, which keeps pumping the main
 * looper until a condition holds or ten seconds pass.
 */
package com.dorbelia.mobile.product.detail;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dorbelia.mobile.R;
import com.dorbelia.mobile.bean.crm.owner.OwnerVO;
import com.dorbelia.mobile.bean.crm.owner.UserTokenVO;
import com.dorbelia.mobile.bean.prod.*;
import com.dorbelia.mobile.bean.prod.warehouse.WarehouseListVO;
import com.dorbelia.mobile.bean.product.ProdRefreshData;
import com.dorbelia.mobile.cache.CacheManager;
import com.dorbelia.mobile.holder.DataHolder;
import com.dorbelia.mobile.product.copy.ProdCopyHelper;
import com.dorbelia.mobile.product.model.ProdPermission;
import com.dorbelia.mobile.product.ui.activity.AbsProductDetailActivity;
import com.dorbelia.mobile.stub.BackendStub;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The product screen, started as the app starts it, against the back-end stand-in in stubs/.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailScreenTest {
    /**
     * Feeds the back end, and is also read directly in startSignedIn to get the owner record.
     */
    private static final Path DATA = Paths.get("stubs/backend-data.json");
    /**
     * Parsed leniently, so keys are unquoted and strings use single quotes. It holds one available
     * dimension with units box (two sale prices, one purchase price) and bag (marked unavailable),
     * an unavailable dimension with spec 'old', and one BOM part whose colour id and colour photo
     * are zero.
     */
    private static final String TEA = "{name:'Oolong',barcode:'690001',sku:'SKU-1',prodWHId:1,prodWarehouseName:'Main store',"
            + "prodDimList:[{prodDimUnitList:[{name:'box',salePriceList:[{price:1},{price:2}],purchasePriceList:[{price:1}]},"
            + "{name:'bag',dimUnitAvailable:false}]},{spec:'old',available:false}],"
            + "prodBomPartList:[{subProdColorId:0,subProdSpecId:5,colorPhoto:0}]}";
    private final Gson gson = new Gson();
    /**
     * Shared preferences and toasts are read through this Robolectric application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendStub stub;
    private String server;

    @Before
    public void startSignedIn() throws Exception {
        stub = new BackendStub(DATA);
        // The value returned by start becomes the port in the base URL that the screen calls.
        server = "http://127.0.0.1:" + stub.start(0);
        // Mode 0 is MODE_PRIVATE, the same file EnvUtils reads. commit writes at once, so the URL
        // is in place before any screen opens.
        app.getSharedPreferences("env", 0).edit().putString("env_server", server).putString("env_username", "tester").commit();
        JsonObject owner = JsonParser.parseString(Files.readString(DATA)).getAsJsonObject().getAsJsonObject("owner");
        // Caching the owner from the data file lets the screen open as a signed-in user.
        CacheManager.getInstance().saveOwner(app, gson.fromJson(owner, UserTokenVO.class).getOwnerVO());
    }

    @After
    public void stopServer() {
        // Each test gets its own server, so product ids start afresh every time.
        stub.stop();
    }

    private AbsProductDetailActivity open(Intent intent) {
        // setup runs the activity through create, start and resume, so its first requests are
        // already under way when this returns.
        return Robolectric.buildActivity(AbsProductDetailActivity.class, intent).setup().get();
    }

    /** A new product screen, once the owner and both templates have come back. */
    private ProductDetailPresenter openNew(String from, String keyword) {
        OwnerVO cached = CacheManager.getInstance().getOwnerData();
        ProductDetailPresenter presenter = open(new Intent().putExtra("from", from).putExtra("keyword", keyword)).presenter;
        // The owner is compared by reference, so the wait ends only once a fresh owner object has
        // replaced the cached one. Four dimensions mean the spec and colour templates (S, M by
        // Red, Blue) have also been applied.
        await(() -> CacheManager.getInstance().getOwnerData() != cached && presenter.getSubmitData().getProdDimList().size() == 4);
        return presenter;
    }

    private AbsProductDetailActivity openEdit(long id, Intent intent) {
        AbsProductDetailActivity activity = open(intent.putExtra("isEdit", true).putExtra("proID", id));
        // Waits until the loaded product carries the requested id; before the fetch it is still
        // null.
        await(() -> Long.valueOf(id).equals(activity.presenter.getSubmitData().getId()));
        return activity;
    }

    private long addProduct(String json) {
        // Returns the id the server gives the stored product; in a fresh server the first product
        // gets 1.
        return stub.create(JsonParser.parseString(json).getAsJsonObject()).get("id").getAsLong();
    }

    private void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Runs the tasks posted to the main thread, where network results are handled, then
            // yields so that server threads can progress.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    private void awaitToast(int resId) {
        await(() -> app.getString(resId).equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static List<String> dimNames(ProdVOSubmit submit) {
        List<String> names = new ArrayList<>();
        for (ProdDimVOSubmit dimVO : submit.getProdDimList()) {
            // A null spec or colour shows up as the text "null".
            names.add(dimVO.getSpec() + "-" + dimVO.getColor());
        }
        return names;
    }

    @Test
    public void newProductOpensWithKeywordWarehouseMultiUnitAndTemplates() {
        OwnerVO cached = CacheManager.getInstance().getOwnerData();
        ProductDetailPresenter presenter = openNew("sales", "Green tea");
        // The keyword fills the name, and the warehouse comes from the freshly fetched owner data.
        assertEquals("Green tea", text(presenter.activity.findViewById(R.id.prod_name)));
        assertEquals("Back room", text(presenter.activity.findViewById(R.id.prod_warehouse)));
        assertTrue(presenter.isMultiUnit());
        assertNotSame(cached, CacheManager.getInstance().getOwnerData());
        // Dimensions come out spec-major.
        assertEquals(Arrays.asList("S-Red", "S-Blue", "M-Red", "M-Blue"), dimNames(presenter.getSubmitData()));
    }

    @Test
    public void editFetchesProductDropsUnavailableAndShowsCompositeRow() {
        AbsProductDetailActivity activity = openEdit(addProduct(TEA), new Intent());
        ProdVOSubmit submit = activity.presenter.getSubmitData();
        // Of the two dimensions in TEA only the available one remains, and of its two units only
        // box remains.
        assertEquals(1, submit.getProdDimList().size());
        assertEquals(1, submit.getProdDimList().get(0).getProdDimUnitList().size());
        ProdBomPartVOSubmit part = submit.getProdBomPartList().get(0);
        // Zero ids in the BOM part come back as null, while the non-zero spec id 5 is kept.
        assertEquals(Arrays.asList(null, 5L, null), Arrays.asList(part.getSubProdColorId(), part.getSubProdSpecId(), part.getColorPhoto()));
        assertEquals("Oolong", text(activity.findViewById(R.id.prod_name)));
        // The composite processing row is shown because the product has a BOM part.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.composite_processing_row).getVisibility());
    }

    @Test
    public void copyModeShowsTheCopyWithoutARequest() {
        ProdVOSubmit copy = gson.fromJson("{name:'Copied tea'}", ProdVOSubmit.class);
        DataHolder.getInstance(true).put(copy);
        AbsProductDetailActivity activity = open(new Intent().putExtra("from", "copyProduct"));
        // The very object put in DataHolder is shown, with no wait, since no fetch is needed.
        assertSame(copy, activity.presenter.getSubmitData());
        assertEquals("Copied tea", text(activity.findViewById(R.id.prod_name)));
    }

    @Test
    public void saveCreatesAndHandsTheResultBackPerCaller() {
        Activity sales = openNew("sales", "Green tea").activity;
        ((TextView) sales.findViewById(R.id.prod_barcode)).setText("690009");
        sales.findViewById(R.id.btn_save).performClick();
        await(sales::isFinishing);
        assertEquals(app.getString(R.string.add_product_success), ShadowToast.getTextOfLatestToast());
        Intent result = shadowOf(sales).getResultIntent();
        // A sales caller gets the barcode, the new id and the product back; the key "productModle"
        // is read as spelled.
        assertEquals("690009", result.getStringExtra("result"));
        assertEquals(1, result.getLongExtra("productId", 0));
        assertEquals("Green tea", ((ProdVO) result.getSerializableExtra("productModle")).getName());

        ProductDetailPresenter stock = openNew("stock", "Black tea");
        stock.save();
        await(stock.activity::isFinishing);
        // A stock caller gets the product name back as its result.
        assertEquals("Black tea", shadowOf(stock.activity).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void saveRefusesEmptyNameMissingAndForbiddenWarehouse() {
        ProductDetailPresenter presenter = openNew(null, null);
        presenter.save();
        assertEquals(app.getString(R.string.product_name_cant_none), ShadowToast.getTextOfLatestToast());
        presenter.setName("Green tea");
        // A warehouse id of 0 counts as no warehouse.
        presenter.setWarehouse(0, null);
        presenter.save();
        assertEquals(app.getString(R.string.product_warehouse_empty_hint), ShadowToast.getTextOfLatestToast());
        long id = addProduct("{name:'Oolong',prodWHId:1,prodWarehouseName:'Main store',prodWarehouseAvailable:false}");
        openEdit(id, new Intent()).presenter.save();
        assertEquals(app.getString(R.string.product_warehouse_forbid_hint), ShadowToast.getTextOfLatestToast());
        // Only one product was ever added, so the absence of record 2 shows that none of the
        // refused saves reached the server.
        assertNull(stub.get(2));
    }

    @Test
    public void updateSucceedsAndFinishesOrFailsAndStays() {
        long id = addProduct(TEA);
        AbsProductDetailActivity activity = openEdit(id, new Intent());
        activity.presenter.setRemark("Spring harvest");
        activity.findViewById(R.id.btn_save).performClick();
        await(activity::isFinishing);
        assertEquals(app.getString(R.string.update_ok), ShadowToast.getTextOfLatestToast());
        assertEquals("Spring harvest", stub.get(id).get("remark").getAsString());

        AbsProductDetailActivity refused = openEdit(id, new Intent());
        // An id the server never issued makes the update fail, and the screen stays open.
        refused.presenter.getSubmitData().setId(999L);
        refused.presenter.save();
        awaitToast(R.string.update_fail);
        assertFalse(refused.isFinishing());
    }

    /** OK saves after a barcode-only repeat, even when an SKU repeat was shown before; Cancel never saves, nor OK after an SKU repeat. */
    @Test
    public void repeatedBarcodeAsksAndRepeatedSkuRefuses() {
        addProduct(TEA);
        // The keyword is taken as a barcode, the same one TEA already uses.
        AbsProductDetailActivity activity = open(new Intent().putExtra("keyword", "690001").putExtra("isBarcode", true));
        ProductDetailPresenter presenter = activity.presenter;
        presenter.setName("Green tea");
        // This SKU also repeats TEA's, so the first prompt reports both repeats.
        presenter.setSku("SKU-1");
        presenter.checkBarcodeThenSave();
        await(() -> presenter.tipDialog != null && presenter.tipDialog.isShowing());
        assertEquals(app.getString(R.string.prod_tip_sku_barcode_repeat), text(presenter.tipDialog.findViewById(R.id.tip_message)));
        // OK after an SKU repeat saves nothing.
        presenter.tipDialog.findViewById(R.id.tip_ok).performClick();
        assertNull(stub.get(2));

        // With the SKU cleared, only the barcode repeats.
        presenter.setSku("");
        presenter.checkBarcodeThenSave();
        await(presenter.tipDialog::isShowing);
        assertEquals(app.getString(R.string.tip_barcode_repeat), text(presenter.tipDialog.findViewById(R.id.tip_message)));
        presenter.tipDialog.findViewById(R.id.tip_cancel).performClick();
        assertFalse(presenter.tipDialog.isShowing());
        assertNull(stub.get(2));
        // The save button runs the same barcode check, so the prompt appears again, and this time
        // OK creates product 2.
        activity.findViewById(R.id.btn_save).performClick();
        await(presenter.tipDialog::isShowing);
        presenter.tipDialog.findViewById(R.id.tip_ok).performClick();
        await(activity::isFinishing);
        assertEquals("690001", stub.get(2).get("barcode").getAsString());
    }

    @Test
    public void saveAndCopySavesFirstWhenEditableElseCopiesAtOnce() {
        ProdPermission editable = new ProdPermission();
        editable.editable = true;
        long id = addProduct(TEA);
        // With an editable permission, saving and copying first saves the remark, then opens a
        // copy.
        AbsProductDetailActivity activity = openEdit(id, new Intent().putExtra("prodPermission", editable));
        activity.presenter.setRemark("Copied after save");
        activity.findViewById(R.id.btn_save_copy).performClick();
        await(activity::isFinishing);
        assertEquals("Copied after save", stub.get(id).get("remark").getAsString());
        assertEquals("copyProduct", shadowOf(activity).getNextStartedActivity().getStringExtra("from"));
        ProdVOSubmit copy = DataHolder.getInstance(false).get(ProdVOSubmit.class);
        // The copy handed over in DataHolder has its id cleared but keeps its name.
        assertEquals(Arrays.asList(null, "Oolong"), Arrays.asList(copy.getId(), copy.getName()));

        AbsProductDetailActivity viewOnly = openEdit(id, new Intent());
        // Without that permission the copy screen starts at once, with no save.
        viewOnly.findViewById(R.id.btn_save_copy).performClick();
        assertEquals("copyProduct", shadowOf(viewOnly).getNextStartedActivity().getStringExtra("from"));
    }

    @Test
    public void copyClearsIdentityAndStockAndKeepsWarehouseOnlyWithSeparateWarehouses() {
        ProdVOSubmit source = gson.fromJson("{id:7,barcode:'b',sku:'s',createBy:'u',prodWHId:2,"
                + "prodDimList:[{initQty:5,initPieceQty:3,invBatDtlList:['b1']}]}", ProdVOSubmit.class);
        ProdVOSubmit kept = ProdCopyHelper.with(CacheManager.getInstance().getOwnerData()).copy(source);
        assertEquals(Long.valueOf(2), kept.getProdWHId());
        String json = gson.toJson(kept);
        // The quoted "id" key is checked so that prodWHId does not match. ":3" stands for
        // initPieceQty, the only field holding 3.
        for (String cleared : new String[]{"\"id\"", "barcode", "sku", "createBy", "initQty", "invBatDtlList", ":3"}) {
            assertFalse(cleared, json.contains(cleared));
        }
        // An owner with empty business settings makes the copy drop the warehouse.
        assertNull(ProdCopyHelper.with(gson.fromJson("{ownerBizVO:{}}", OwnerVO.class)).copy(source).getProdWHId());
        // Copying leaves the source untouched.
        assertEquals(Long.valueOf(7), source.getId());
    }

    @Test
    public void printHandsOverALabelRequestWithIdAndName() {
        long id = addProduct("{name:'Oolong tea',barcode:'6901'}");
        openEdit(id, new Intent()).findViewById(R.id.btn_print).performClick();
        Intent print = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, print.getAction());
        // The template is empty, the id parameter is named ProductInfoId, and the space in the
        // name is encoded as '+'. The barcode is compared against a fixed encoded string that ends
        // in a line break.
        assertEquals(server + "/print/label?template=&type=ProductInfo&ProductInfoId=" + id + "&name=Oolong+tea&barcode=NjkwMQ==\n",
                print.getDataString());
    }

    @Test
    public void basicFieldsAreSavedAndCountAsChanges() {
        long id = addProduct(TEA);
        ProductDetailPresenter presenter = openEdit(id, new Intent()).presenter;
        // Just after loading, nothing counts as changed.
        assertTrue(presenter.isUnchanged());
        presenter.setLabels(Arrays.asList("new", "hot"));
        presenter.setPhotoId(5L);
        presenter.setDiscountFlag(true);
        presenter.setWarehouse(2, "Back room");
        assertFalse(presenter.isUnchanged());
        // A warehouse picked through the result intent overrides the setWarehouse call above, so 3
        // "Shop" is what gets saved.
        presenter.applyWarehouse(new Intent().putExtra("key_warehouse_data", new WarehouseListVO(3L, "Shop")));
        presenter.save();
        awaitToast(R.string.update_ok);
        JsonObject saved = stub.get(id);
        // Labels are saved as objects that carry a name.
        assertEquals("5 3 \"Shop\" true [{\"name\":\"new\"},{\"name\":\"hot\"}]", saved.get("photo") + " " + saved.get("prodWHId")
                + " " + saved.get("prodWarehouseName") + " " + saved.get("discountFlag") + " " + saved.get("labelList"));
    }

    @Test
    public void unitGroupsGiveEveryDimensionItsUnits() {
        ProductDetailPresenter presenter = openNew(null, "Green tea");
        ProdVOSubmit submit = presenter.getSubmitData();
        presenter.applyUnitGroup(new ProdUnitGroupVO(3L, Arrays.asList(new ProdUnitVO("piece", BigDecimal.ONE),
                new ProdUnitVO("box", new BigDecimal("12.34567")))), true);
        // The box rate is rounded to four places half-up: 12.34567 becomes 12.3457 because the
        // fifth decimal, 7, rounds the fourth up.
        assertEquals(new BigDecimal("12.3457"), submit.getUnitList().get(1).getRate());
        // The first unit of the group is taken as the smallest unit.
        assertEquals("piece", presenter.putPermissionExtras(new Intent()).getStringExtra("minUnitName"));
        ProdDimensionUnitVOSubmit box = submit.getProdDimList().get(3).getProdDimUnitList().get(1);

        ArrayList<ProdUnitVO> group = new ArrayList<>(Arrays.asList(new ProdUnitVO("box", BigDecimal.TEN), new ProdUnitVO("case", BigDecimal.ONE)));
        presenter.applyUnitGroupResult(new Intent().putExtra("OwnerUnitTypeVO", new ProdUnitGroupVO(4L, group)));
        // In the new group box moves to the front, and the existing box row keeps its identity,
        // which shows units are matched by name.
        assertSame(box, submit.getProdDimList().get(3).getProdDimUnitList().get(0));
        assertEquals("case", submit.getProdDimList().get(0).getProdDimUnitList().get(1).getName());

        presenter.clearUnit();
        // clearUnit empties the unit rows of every dimension but leaves the product's unit list
        // alone; resetUnits then clears that list.
        assertTrue(submit.getProdDimList().get(2).getProdDimUnitList().isEmpty());
        presenter.resetUnits(false);
        assertTrue(submit.getUnitList().isEmpty());
        assertFalse(presenter.isMultiUnit());
    }

    @Test
    public void specsAddRenameAndRemoveTheirDimensions() {
        ProductDetailPresenter presenter = openNew(null, "Green tea");
        ProdDimVOSubmit smallRed = presenter.getSubmitData().getProdDimList().get(0);
        ProdSpecVOSubmit large = new ProdSpecVOSubmit();
        large.setName("L");
        presenter.addSpec(large);
        // Index 0 is spec S. Removing M afterwards leaves XS and L.
        presenter.renameSpec(new ProdRefreshData(0, "XS"));
        presenter.removeSpec("M");
        assertEquals(Arrays.asList("XS-Red", "XS-Blue", "L-Red", "L-Blue"), dimNames(presenter.getSubmitData()));
        // The first dimension survives the rename as the same object.
        assertSame(smallRed, presenter.getSubmitData().getProdDimList().get(0));
    }

    @Test
    public void coloursAddReplaceAndRemoveTheirDimensions() {
        ProductDetailPresenter presenter = openNew(null, "Green tea");
        ProdDimVOSubmit smallRed = presenter.getSubmitData().getProdDimList().get(0);
        ProdColorVOSubmit green = new ProdColorVOSubmit();
        green.setName("Green");
        presenter.addColor(green);
        ProdColorVOSubmit pink = green.clone();
        pink.setName("Pink");
        // Index 0 is colour Red, so Red becomes Pink and Blue is removed after that.
        presenter.replaceColor(new ProdRefreshData(0, pink));
        presenter.removeColor("Blue");
        assertEquals(Arrays.asList("S-Pink", "S-Green", "M-Pink", "M-Green"), dimNames(presenter.getSubmitData()));
        assertSame(smallRed, presenter.getSubmitData().getProdDimList().get(0));
        // The presenter keeps its own colour object rather than the one passed in.
        assertNotSame(pink, presenter.getSubmitData().getColorList().get(0));
    }

    @Test
    public void productTypeIsSetAndCleared() {
        ProductDetailPresenter presenter = openNew(null, "Green tea");
        ArrayList<ProdTypeVO> path = new ArrayList<>(Arrays.asList(new ProdTypeVO(1L, "Drinks"), new ProdTypeVO(9L, "Tea")));
        presenter.applyProdType(new Intent().putExtra("ProdTypeVO", path.get(1)).putExtra("ProdTypeListVO", path));
        // The full type path gives ids 1 and 9, while the extra carries only the last id, as a
        // string.
        assertEquals(Arrays.asList(1L, 9L), presenter.getSubmitData().getTypeList());
        assertEquals("9", presenter.putProdTypeExtra(new Intent()).getStringExtra("prod_type_id"));
        presenter.clearProdType();
        // Once the type is cleared, the id extra reads "0".
        assertEquals("0", presenter.putProdTypeExtra(new Intent()).getStringExtra("prod_type_id"));
    }

    @Test
    public void dimensionFieldsAndPriceLevels() {
        // On a new product setSalePrice returns null.
        assertNull(openNew(null, "Green tea").setSalePrice("9.5", "0"));
        ProductDetailPresenter presenter = openEdit(addProduct(TEA), new Intent()).presenter;
        presenter.applyDimField(30, "10", null);
        // The assertions expect code 30 with "10" to fill length, and code 37 with "85" to give
        // defaultDiscount 0.8500.
        presenter.applyDimField(37, "85", null);
        // Sale level 1 replaces TEA's second sale price (2 becomes 9.5), and purchase level 0
        // replaces its only purchase price (1 becomes 4).
        presenter.setSalePrice("9.5", "1");
        presenter.setPurchasePrice("4", "0");
        String json = gson.toJson(presenter.getSubmitData());
        for (String field : new String[]{"\"length\":10", "\"defaultDiscount\":0.8500",
                "\"salePriceList\":[{\"price\":1},{\"price\":9.5}]", "\"purchasePriceList\":[{\"price\":4}]"}) {
            assertTrue(field, json.contains(field));
        }
    }

    @Test
    public void batchListReplacesFirstDimensionBatchesOnlyWhenChanged() {
        ProductDetailPresenter presenter = openNew(null, "Green tea");
        presenter.applyBatchList(new Intent().putExtra("BatchList", new ArrayList<>(List.of("b1"))).putExtra("isDataChange", true));
        // This intent has no isDataChange flag, so b2 is ignored and b1 stays.
        presenter.applyBatchList(new Intent().putExtra("BatchList", new ArrayList<>(List.of("b2"))));
        Intent extras = presenter.putBatchTitleExtras(new Intent());
        assertEquals(List.of("b1"), extras.getSerializableExtra("ProdInventoryBatchDetailVO"));
        // The batch title names the first dimension.
        assertEquals("S-Red", extras.getStringExtra("titleName"));
    }

    @Test
    public void discountListsGoBothWays() {
        ProductDetailPresenter presenter = openNew(null, "Green tea");
        presenter.applyDiscountList(new Intent().putExtra("discountClientTypeList", new ArrayList<>(List.of("vip"))));
        presenter.applyDiscountPurList(new Intent().putExtra("discountClientTypeList", new ArrayList<>(List.of("bulk"))));
        // Sale and purchase discounts arrive under the same extra key but are kept apart.
        assertEquals(List.of("vip"), presenter.putDiscountExtras(new Intent()).getSerializableExtra("discountList"));
        assertEquals(List.of("bulk"), presenter.putDiscountPurExtras(new Intent()).getSerializableExtra("discountList"));
    }

    @Test
    public void dimensionsFromTheirEditorArePostedFiltered() {
        ProductDetailPresenter presenter = openNew(null, "Green tea");
        List<ProdDimVOSubmit> edited = new ArrayList<>(presenter.getSubmitData().getProdDimList());
        edited.add(gson.fromJson("{spec:'XL',color:'Red'}", ProdDimVOSubmit.class));
        edited.add(gson.fromJson("{color:'Red'}", ProdDimVOSubmit.class));
        DataHolder.getInstance(true).put(edited);
        presenter.applyProdDims(new Intent());
        // The edited list is taken over as the same object.
        assertSame(edited, presenter.getSubmitData().getProdDimList());
        presenter.save();
        await(() -> stub.get(1) != null);
        assertEquals(4, stub.get(1).getAsJsonArray("prodDimList").size());
        // The server gets only the four grid dimensions, while the in-memory list still holds all
        // six, so filtering happens only in the posted copy.
        assertEquals(6, edited.size());
    }

    @Test
    public void syncFlagsReachConfigSubmitAndExtras() {
        ProductDetailPresenter presenter = openNew(null, "Green tea");
        // Colour sync starts off.
        assertFalse(presenter.isColorSyncEnabled());
        Bundle flags = new Bundle();
        flags.putBoolean("syncColorFlag", true);
        flags.putBoolean("syncSpecFlag", true);
        presenter.applySyncColor(flags);
        presenter.applySyncSpec(flags);
        assertTrue(presenter.isColorSyncEnabled());
        assertTrue(presenter.putSpecExtras(new Intent()).getBooleanExtra("syncSpecFlag", false));
        // The flags reach the submitted product in this field order.
        assertTrue(gson.toJson(presenter.getSubmitData()).contains("\"syncColorFlag\":true,\"syncSpecFlag\":true"));
    }

    @Test
    public void extrasForTheSubScreens() {
        ProductDetailPresenter presenter = openNew(null, "Green tea");
        // Before putSpecExtras runs, the initial-volume flag reads false; afterwards it reads
        // true, so the order of calls matters.
        assertFalse(presenter.putInitVolumeExtras(new Intent()).getBooleanExtra("hasProductInitVolumeByPer", true));
        assertTrue(presenter.putSpecExtras(new Intent()).getBooleanExtra("editProductCountPer", false));
        assertTrue(presenter.putInitVolumeExtras(new Intent()).getBooleanExtra("hasProductInitVolumeByPer", false));
        assertTrue(presenter.putPermissionExtras(new Intent()).getBooleanExtra("multiUnitFlag", false));
        // putPermissionExtras also puts the product being edited into DataHolder.
        assertSame(presenter.getSubmitData(), DataHolder.getInstance(false).get(ProdVOSubmit.class));
        assertEquals(2, ((List<?>) presenter.putColorExtras(new Intent()).getSerializableExtra("prod_color_list")).size());
        // The default of -1 shows that the id 0 of an unsaved product is written out explicitly.
        assertEquals(0, presenter.putProIdExtra(new Intent()).getLongExtra("proID", -1));
    }

    @Test
    public void failedCallHidesLoadingAndToastsWithoutResult() {
        // Stopping the server first makes the fetch fail.
        stub.stop();
        AbsProductDetailActivity activity = open(new Intent().putExtra("isEdit", true).putExtra("proID", 1L));
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        // The progress dialog was shown and then hidden again once the failure came back.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // No product was loaded, so the id stays null.
        assertNull(activity.presenter.getSubmitData().getId());
    }
}
