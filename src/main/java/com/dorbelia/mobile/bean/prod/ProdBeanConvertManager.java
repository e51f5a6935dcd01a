/*
 * Stateless singleton of conversions on a ProdVOSubmit: it prunes dimension combinations whose
 * spec or colour is gone, turns type objects into ids, and takes the sale and purchase price lists
 * from the first unit of the first dimension. Because no method keeps state, the shared instance
 * can serve any caller.
 */
package com.dorbelia.mobile.bean.prod;

import android.text.TextUtils;

import com.dorbelia.mobile.product.util.ProdBeanPresenterUtils;

import java.util.ArrayList;
import java.util.List;

public class ProdBeanConvertManager {
    private static final ProdBeanConvertManager INSTANCE = new ProdBeanConvertManager();

    public static ProdBeanConvertManager getInstance() {
        return INSTANCE;
    }

    /**
     * Drops the dimensions whose spec or colour is no longer in the product's lists. An empty spec
     * or colour stands for "none" and stays only while that list is empty.
     */
    public ProdVOSubmit filterSubmitDimList(ProdVOSubmit vo) {
        if (vo.getProdDimList() != null) {
            // Both name lists are built once before the loop, so each dimension is checked against
            // the same snapshot.
            List<String> specNames = ProdBeanPresenterUtils.specNames(vo);
            List<String> colorNames = ProdBeanPresenterUtils.colorNames(vo);
            // Example: specs [S, M] and no colours; a dimension (M, empty) stays, (L, empty) goes,
            // and (M, Red) goes because it names a colour while the colour list is empty.
            vo.getProdDimList().removeIf(dimVO -> !isListed(specNames, dimVO.getSpec()) || !isListed(colorNames, dimVO.getColor()));
        }
        return vo;
    }

    private static boolean isListed(List<String> names, String name) {
        return TextUtils.isEmpty(name) ? names.isEmpty() : names.contains(name);
    }

    public List<Long> getProdTypeList(List<ProdTypeVO> typeList) {
        // Keeps the input order and adds null ids as they are; a null typeList throws on the loop.
        List<Long> ids = new ArrayList<>();
        for (ProdTypeVO typeVO : typeList) {
            ids.add(typeVO.getId());
        }
        return ids;
    }

    public List<ProdMultiPriceVOSubmit> getMultiSalePriceList(ProdVOSubmit vo) {
        ProdDimensionUnitVOSubmit unitVO = firstDimUnit(vo);
        // Null when there is no first unit; otherwise whatever list that unit holds, which may
        // itself be null.
        return unitVO == null ? null : unitVO.getSalePriceList();
    }

    public List<ProdMultiPriceVOSubmit> getMultiPurchasePriceList(ProdVOSubmit vo) {
        ProdDimensionUnitVOSubmit unitVO = firstDimUnit(vo);
        return unitVO == null ? null : unitVO.getPurchasePriceList();
    }

    private static ProdDimensionUnitVOSubmit firstDimUnit(ProdVOSubmit vo) {
        List<ProdDimVOSubmit> dimList = vo.getProdDimList();
        // Only the first dimension is inspected, so units of later dimensions are ignored even
        // when the first has none.
        if (dimList == null || dimList.isEmpty() || dimList.get(0).getProdDimUnitList() == null
                || dimList.get(0).getProdDimUnitList().isEmpty()) {
            return null;
        }
        return dimList.get(0).getProdDimUnitList().get(0);
    }
}
