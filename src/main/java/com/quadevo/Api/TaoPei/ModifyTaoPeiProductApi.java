/*
 * Builds one request body for creating, modifying or deleting a product. All three actions go to
 * the same /add_taopei_prod path and differ only by the create_type value taken from Type.
 * getJSONObject reads the fields of the Product each time it runs, so the product must be non-null
 * and filled in before the body is built. The Callback passed in is kept in the inherited callback
 * field.
 */
package com.quadevo.Api.TaoPei;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;
import com.quadevo.Models.Product;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;

public class ModifyTaoPeiProductApi extends Api {
    private String token;
    private int type;
    private Product product;
    /**
     * The constructor overwrites this initial list, so passing null leaves the field null and puts
     * null under taopei_imgs.
     */
    private ArrayList<String> imageURLs = new ArrayList<>();

    public ModifyTaoPeiProductApi(int type, String token, Product product, ArrayList<String> imageURLs, Callback callback) {
        this.type = type;
        this.token = token;
        this.product = product;
        this.imageURLs = imageURLs;
        this.callback = callback;
    }

    @Override
    protected String apiURL() {
        return "/add_taopei_prod";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", this.token != null?this.token:"");
        jsonObject.put("create_type", this.type);
        // Only MODIFY (1) and DELETE (2) send the product id. For CREATE (0) the id key is left
        // out, so a product that is not yet stored needs no id.
        if (this.type == Type.MODIFY || this.type == Type.DELETE)
        {
            jsonObject.put("taopei_prod_id", this.product.getId());
        }
        // Null strings are replaced with empty strings. The stock count, price, parts type and
        // freight price below are put exactly as Product returns them.
        jsonObject.put("taopei_title", this.product.getTitle() != null?this.product.getTitle():"");
        jsonObject.put("taopei_desc", this.product.getDesc() != null?this.product.getDesc():"");
        jsonObject.put("taopei_storage_count", this.product.getStockCount());
        jsonObject.put("taopei_price", this.product.getPrice());
        jsonObject.put("taopei_fit_car", this.product.getFitCarModel() != null?this.product.getFitCarModel():"");
        jsonObject.put("taopei_parts_type", this.product.getPartsType());
        jsonObject.put("taopei_tel", this.product.getStoreTel() != null?this.product.getStoreTel():"");
        jsonObject.put("taopei_freight_price", this.product.getFreightPrice());
        jsonObject.put("taopei_imgs", this.imageURLs);
        return jsonObject;
    }

    /**
     * Values for create_type: CREATE is 0, MODIFY 1 and DELETE 2. Any other int is sent unchanged
     * but gets no product id.
     */
    public static class Type {
        public static final int CREATE = 0;
        public static final int MODIFY = 1;
        public static final int DELETE = 2;
    }
}
