/*
 * Keeps a product's dimension list in step with its spec, colour and unit lists. refreshDimList
 * builds the spec-by-colour grid in spec-major order, reuses any dimension whose spec and colour
 * already match, and gives each new one a unit row per product unit through createDimUnits. The
 * spec and colour add, remove, rename and replace methods all end in that rebuild; rename and
 * replace first relabel matching dimensions so that those dimensions survive it. The refresh, sync
 * and reset methods change only the unit rows of each dimension, and they expect the dimension
 * list to be non-null.
 */
package com.dorbelia.mobile.product.util;

import android.text.TextUtils;

import com.dorbelia.mobile.bean.prod.ProdColorVOSubmit;
import com.dorbelia.mobile.bean.prod.ProdDimVOSubmit;
import com.dorbelia.mobile.bean.prod.ProdDimensionUnitVOSubmit;
import com.dorbelia.mobile.bean.prod.ProdSpecVOSubmit;
import com.dorbelia.mobile.bean.prod.ProdUnitVOSubmit;
import com.dorbelia.mobile.bean.prod.ProdVOSubmit;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The dimension rules: a product has one dimension per spec and colour pair, and each dimension
 * has one unit per unit of the product.
 */
public class ProdBeanPresenterUtils {

    /**
     * Rebuilds the dimension list from the spec and colour lists. A pair that already has a
     * dimension keeps it; a missing spec or colour list counts as one empty name.
     */
    public static void refreshDimList(ProdVOSubmit vo) {
        // Both helpers return fresh lists, so the placeholder names added below are never written
        // back into the product's spec or colour lists.
        List<String> specNames = specNames(vo);
        List<String> colorNames = colorNames(vo);
        // Without a placeholder, an empty spec or colour list would make the loops produce no
        // dimension at all; specs S and M with no colours still give two dimensions, each with an
        // empty colour.
        if (specNames.isEmpty()) {
            specNames.add("");
        }
        if (colorNames.isEmpty()) {
            colorNames.add("");
        }

        List<ProdDimVOSubmit> dimList = new ArrayList<>();
        // Specs S, M and colours Red, Blue give S-Red, S-Blue, M-Red, M-Blue in that order. Any
        // old dimension whose pair is no longer in the grid is dropped along with the old list.
        for (String spec : specNames) {
            for (String color : colorNames) {
                // A null spec or colour name never equals anything in findDim, so such a pair gets
                // a new dimension on every rebuild.
                ProdDimVOSubmit dimVO = findDim(vo.getProdDimList(), spec, color);
                if (dimVO == null) {
                    dimVO = new ProdDimVOSubmit();
                    dimVO.setSpec(spec);
                    dimVO.setColor(color);
                    // A new dimension gets only a name and a rate for each unit, with no prices.
                    dimVO.setProdDimUnitList(createDimUnits(vo, null));
                }
                dimList.add(dimVO);
            }
        }
        vo.setProdDimList(dimList);
    }

    public static List<String> specNames(ProdVOSubmit vo) {
        List<String> names = new ArrayList<>();
        if (vo.getSpecList() != null) {
            for (ProdSpecVOSubmit specVO : vo.getSpecList()) {
                names.add(specVO.getName());
            }
        }
        return names;
    }

    public static List<String> colorNames(ProdVOSubmit vo) {
        List<String> names = new ArrayList<>();
        if (vo.getColorList() != null) {
            for (ProdColorVOSubmit colorVO : vo.getColorList()) {
                names.add(colorVO.getName());
            }
        }
        return names;
    }

    private static ProdDimVOSubmit findDim(List<ProdDimVOSubmit> dimList, String spec, String color) {
        if (dimList != null) {
            for (ProdDimVOSubmit dimVO : dimList) {
                // A stored null spec or colour counts as empty, so it matches the placeholder
                // name; if several dimensions match, the first one is used.
                if (Objects.toString(dimVO.getSpec(), "").equals(spec) && Objects.toString(dimVO.getColor(), "").equals(color)) {
                    return dimVO;
                }
            }
        }
        return null;
    }

    /**
     * One dimension unit per product unit. A unit of the same name in keptUnits is kept with its
     * prices and takes the new rate.
     */
    private static List<ProdDimensionUnitVOSubmit> createDimUnits(ProdVOSubmit vo, List<ProdDimensionUnitVOSubmit> keptUnits) {
        List<ProdDimensionUnitVOSubmit> dimUnitList = new ArrayList<>();
        // Dimension units follow the order of the product's unit list, which must not be null.
        for (ProdUnitVOSubmit unitVO : vo.getUnitList()) {
            ProdDimensionUnitVOSubmit dimUnitVO = null;
            if (keptUnits != null) {
                // There is no break, so if several kept units share the name, the last of them is
                // used.
                for (ProdDimensionUnitVOSubmit keptUnit : keptUnits) {
                    if (TextUtils.equals(keptUnit.getName(), unitVO.getName())) {
                        dimUnitVO = keptUnit;
                    }
                }
            }
            if (dimUnitVO == null) {
                dimUnitVO = new ProdDimensionUnitVOSubmit();
                dimUnitVO.setName(unitVO.getName());
            }
            // The rate is rewritten even on a kept unit, so a changed rate in the group reaches
            // every dimension.
            dimUnitVO.setRate(unitVO.getRate());
            dimUnitList.add(dimUnitVO);
        }
        return dimUnitList;
    }

    public static void refreshDimUnits(ProdVOSubmit vo) {
        for (ProdDimVOSubmit dimVO : vo.getProdDimList()) {
            // Every dimension gets fresh unit rows, so all earlier prices are dropped.
            dimVO.setProdDimUnitList(createDimUnits(vo, null));
        }
    }

    public static void syncDimUnits(ProdVOSubmit vo) {
        for (ProdDimVOSubmit dimVO : vo.getProdDimList()) {
            // Units are matched by name, so a unit renamed in the group loses its prices, and a
            // unit dropped from the group is discarded.
            dimVO.setProdDimUnitList(createDimUnits(vo, dimVO.getProdDimUnitList()));
        }
    }

    public static void resetDimUnits(ProdVOSubmit vo) {
        for (ProdDimVOSubmit dimVO : vo.getProdDimList()) {
            dimVO.setProdDimUnitList(new ArrayList<>());
        }
    }

    public static void addSpecDims(ProdVOSubmit vo, String specName) {
        // Only the product's spec and colour lists are read, so they must already hold the change
        // before any of these four methods is called.
        refreshDimList(vo);
    }

    public static void removeSpecDims(ProdVOSubmit vo, String specName) {
        refreshDimList(vo);
    }

    public static void addColorDims(ProdVOSubmit vo, ProdColorVOSubmit colorVO) {
        refreshDimList(vo);
    }

    public static void removeColorDims(ProdVOSubmit vo, String colorName) {
        refreshDimList(vo);
    }

    /**
     * The dimensions of the old name are renamed before the rebuild, so they keep their values.
     */
    public static void renameSpecDims(ProdVOSubmit vo, String oldName, String newName) {
        // If spec S is renamed to XS, the S-Red dimension becomes XS-Red and keeps its unit rows;
        // without this step the rebuild would drop S-Red and add an empty XS-Red.
        for (ProdDimVOSubmit dimVO : vo.getProdDimList()) {
            if (TextUtils.equals(dimVO.getSpec(), oldName)) {
                dimVO.setSpec(newName);
            }
        }
        refreshDimList(vo);
    }

    public static void replaceColorDims(ProdVOSubmit vo, String oldName, ProdColorVOSubmit colorVO) {
        for (ProdDimVOSubmit dimVO : vo.getProdDimList()) {
            if (TextUtils.equals(dimVO.getColor(), oldName)) {
                // Only the name is taken from the new colour object.
                dimVO.setColor(colorVO.getName());
            }
        }
        refreshDimList(vo);
    }
}
