/*
 * Makes a new product from an existing one for the owner given to with: a deep copy with id,
 * barcode, SKU, creator and opening stock cleared, and the warehouse also cleared unless the owner
 * keeps separate warehouses.
 */
package com.dorbelia.mobile.product.copy;

import com.dorbelia.mobile.bean.crm.owner.OwnerVO;
import com.dorbelia.mobile.bean.prod.ProdDimVOSubmit;
import com.dorbelia.mobile.bean.prod.ProdVOSubmit;
import com.dorbelia.mobile.utility.ProdDataUtils;

public class ProdCopyHelper {
    private final OwnerVO ownerVO;

    private ProdCopyHelper(OwnerVO ownerVO) {
        this.ownerVO = ownerVO;
    }

    public static ProdCopyHelper with(OwnerVO ownerVO) {
        return new ProdCopyHelper(ownerVO);
    }

    public ProdVOSubmit copy(ProdVOSubmit source) {
        ProdVOSubmit copy = ProdDataUtils.deepCopy(source);
        copy.setId(null);
        copy.setBarcode(null);
        copy.setSku(null);
        copy.setCreateBy(null);
        if (copy.getProdDimList() != null) {
            for (ProdDimVOSubmit dimVO : copy.getProdDimList()) {
                dimVO.setInitQty(null);
                // The primitive piece count is reset to 0, not null.
                dimVO.setInitPieceQty(0);
                dimVO.setInvBatDtlList(null);
            }
        }
        // The owner must carry business settings; a null owner or a missing OwnerBizVO throws
        // here.
        if (!ownerVO.getOwnerBizVO().isSeparateWareFlag()) {
            copy.setProdWHId(null);
            copy.setProdWarehouseName(null);
        }
        return copy;
    }
}
