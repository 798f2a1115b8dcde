/*
 * Holds a list of DeptModel and turns it into a joined string of names or into indexed request
 * parameters.
 */
package com.melrito.palerp.util.doman;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 部门集合对象
 */
public class ListDeptModel implements Serializable {
    private List<DeptModel> depts = new ArrayList<DeptModel>();

    public List<DeptModel> getDepts() {
        // Replaces a null list stored by setDepts with an empty one; the other methods read the
        // field directly and do not do this.
        if (depts == null)
            depts = new ArrayList<DeptModel>();
        return depts;
    }

    public ListDeptModel setDepts(List<DeptModel> depts) {
        this.depts = depts;
        return this;
    }

    /**
     * Puts the separator before every name except the first, e.g. names A and B with "," give
     * "A,B"; an empty list gives "".
     */
    public String getShowTxt(String str_jiange) {
        StringBuffer sb = new StringBuffer("");
        for (int i = 0; i < depts.size(); i++) {
            if (i == 0) {
                sb.append(depts.get(i).getDeptName());
            } else {
                sb.append(str_jiange + depts.get(i).getDeptName());
            }
        }
        return sb.toString();
    }

    /**
     * 按 paramsKey[i].keyId 的形式组装参数
     *
     * @param params
     * @param paramsKey
     * @param keyId
     */
    public void buildParams(Map<String, String> params, String paramsKey, String keyId) {
        for (int i = 0; i < depts.size(); i++) {
            // With paramsKey "depts" and keyId "Id" this puts keys "depts[0].Id", "depts[1].Id",
            // and so on. The values are department ids as strings, or "" when an id is unset.
            params.put(paramsKey + "[" + i + "]." + keyId, depts.get(i).getDeptId());
        }
    }

    /**
     * 常规组装集合
     *
     * @param params
     * @param paramsKey
     */
    public void buildParams(Map<String, String> params, String paramsKey) {
        for (int i = 0; i < depts.size(); i++) {
            // Puts keys "depts[0]", "depts[1]", and so on, with the same id values.
            params.put(paramsKey + "[" + i + "]", depts.get(i).getDeptId());
        }
    }
}
