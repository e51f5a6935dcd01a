/*
 * Product detail screen that reads its launch arguments from the Intent into a ProdDetailParams,
 * puts them and the permission extra into a ProdDetailViewModel, and builds the presenter from
 * that model. Views follow the model's submit data and warehouse name, while edits to name and
 * barcode flow back to the presenter through text watchers. The cached owner is handed to the
 * presenter before loadDetail, and the screen listens on EventBus for the composite processing row
 * from onCreate to onDestroy.
 */
package com.dorbelia.mobile.product.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorbelia.mobile.R;
import com.dorbelia.mobile.bean.prod.ProdVOSubmit;
import com.dorbelia.mobile.cache.CacheManager;
import com.dorbelia.mobile.holder.DataHolder;
import com.dorbelia.mobile.product.detail.ProductDetailPresenter;
import com.dorbelia.mobile.product.event.CompositeProcessingEvent;
import com.dorbelia.mobile.product.model.ProdDetailParams;
import com.dorbelia.mobile.product.model.ProdPermission;
import com.dorbelia.mobile.product.viewmodel.ProdDetailViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.function.Consumer;

public class AbsProductDetailActivity extends Activity {
    public ProductDetailPresenter presenter;
    private View compositeProcessingRow;
    /**
     * True while the views are filled from the product, so the text watchers do not write back.
     */
    private boolean filling;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        EditText nameView = findViewById(R.id.prod_name);
        EditText barcodeView = findViewById(R.id.prod_barcode);
        TextView warehouseView = findViewById(R.id.prod_warehouse);
        compositeProcessingRow = findViewById(R.id.composite_processing_row);

        Intent intent = getIntent();
        ProdDetailParams params = new ProdDetailParams();
        params.from = intent.getStringExtra("from");
        // The extra key is proID; when it is missing the id is 0.
        params.prodId = intent.getLongExtra("proID", 0);
        params.keyword = intent.getStringExtra("keyword");
        params.isBarcode = intent.getBooleanExtra("isBarcode", false);
        params.isEdit = intent.getBooleanExtra("isEdit", false);
        // Only a copyProduct launch reads the product left in DataHolder, and getInstance(false)
        // keeps the holder's other entries.
        if ("copyProduct".equals(params.from)) {
            params.copyData = DataHolder.getInstance(false).get(ProdVOSubmit.class);
        }

        ProdDetailViewModel viewModel = new ProdDetailViewModel();
        viewModel.getDetailParams().setValue(params);
        // Null when the extra is absent; a different Serializable stored under this key fails the
        // cast at runtime.
        viewModel.getPermission().setValue((ProdPermission) intent.getSerializableExtra("prodPermission"));
        presenter = ProductDetailPresenter.newInstance(viewModel);
        // Binds the presenter to this activity before the observers, buttons and loadDetail below
        // use it.
        presenter.attach(this);

        // The filling flag brackets these setText calls so the watchers ignore them instead of
        // echoing the values back to the presenter.
        viewModel.getSubmitData().observeForever(submit -> {
            filling = true;
            nameView.setText(submit.getName());
            barcodeView.setText(submit.getBarcode());
            warehouseView.setText(submit.getProdWarehouseName());
            filling = false;
        });
        // The warehouse label also updates alone, so a warehouse change needs no new submit data.
        viewModel.getWarehouseName().observeForever(warehouseView::setText);
        nameView.addTextChangedListener(new FieldWatcher(presenter::setName));
        barcodeView.addTextChangedListener(new FieldWatcher(presenter::setBarcode));
        findViewById(R.id.btn_save).setOnClickListener(v -> presenter.checkBarcodeThenSave());
        findViewById(R.id.btn_save_copy).setOnClickListener(v -> presenter.onConfirm());
        findViewById(R.id.btn_print).setOnClickListener(v -> presenter.printLabel());

        // Registered before the presenter starts work, so an event posted from here on reaches
        // this screen.
        EventBus.getDefault().register(this);
        // getOwnerData is null unless saveOwner has run earlier in this process.
        presenter.initWithOwner(CacheManager.getInstance().getOwnerData());
        presenter.loadDetail();
    }

    @Override
    protected void onDestroy() {
        // Balances the register in onCreate, so no event reaches the views after the screen is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCompositeProcessingEvent(CompositeProcessingEvent event) {
        // GONE removes the row from the layout instead of leaving an empty gap.
        compositeProcessingRow.setVisibility(event.isShow() ? View.VISIBLE : View.GONE);
    }

    /**
     * Forwards each finished edit to one presenter setter, skipping changes made while the views
     * are being filled.
     */
    private class FieldWatcher implements TextWatcher {
        private final Consumer<String> setter;

        FieldWatcher(Consumer<String> setter) {
            this.setter = setter;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only user edits pass; a value the submit observer sets while filling is dropped
            // here.
            if (!filling) {
                setter.accept(s.toString());
            }
        }
    }
}
