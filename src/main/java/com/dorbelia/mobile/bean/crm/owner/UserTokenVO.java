/*
 * Login payload that CacheManager.saveUserToken writes as JSON, token and owner together.
 */
package com.dorbelia.mobile.bean.crm.owner;

import java.io.Serializable;

public class UserTokenVO implements Serializable {
    private String token;
    private OwnerVO ownerVO;

    public OwnerVO getOwnerVO() {
        return ownerVO;
    }
}
