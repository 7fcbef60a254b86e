/*
 * Holds one hit's products, promotions, named impression lists and product action. copyTo merges
 * this object's data into another instance rather than replacing the target's data. toString
 * renders only the populated collections through BaseModel.toDisplayString.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ProductHitBuilder extends BaseModel {
    public final List<Product> products = new ArrayList();
    public final List<Promotion> promotions = new ArrayList();
    /**
     * Returned as the live map by getImpressions, while products and promotions are handed out
     * only as read-only views.
     */
    public final Map<String, List<Product>> impressions = new HashMap();
    public ProductAction productAction;

    public final ProductAction getProductAction() {
        return this.productAction;
    }

    public final List<Product> getProducts() {
        return Collections.unmodifiableList(this.products);
    }

    public final Map<String, List<Product>> getImpressions() {
        return this.impressions;
    }

    public final List<Promotion> getPromotions() {
        return Collections.unmodifiableList(this.promotions);
    }

    @Override
    public final void copyTo(BaseModel baseModel) {
        // The target must be a ProductHitBuilder, or the cast throws ClassCastException; its
        // existing entries are kept and appended to.
        ProductHitBuilder productHit = (ProductHitBuilder) baseModel;
        productHit.products.addAll(this.products);
        productHit.promotions.addAll(this.promotions);
        // Example: source {null:[a, null], "home":[b]} into target {"":[c]} yields {"":[c, a],
        // "home":[b]}, since null products are skipped and the null key merges into "".
        for (Map.Entry<String, List<Product>> entry : this.impressions.entrySet()) {
            String impressionName = entry.getKey();
            for (Product product : entry.getValue()) {
                if (product != null) {
                    // The null name is normalized only once a non-null product is found, so a name
                    // whose list holds only nulls adds no key.
                    if (impressionName == null) {
                        impressionName = "";
                    }
                    if (!productHit.impressions.containsKey(impressionName)) {
                        productHit.impressions.put(impressionName, new ArrayList());
                    }
                    ((List) productHit.impressions.get(impressionName)).add(product);
                }
            }
        }
        // The target's action is replaced only when this object has one; a null here never clears
        // it.
        if (this.productAction != null) {
            productHit.productAction = this.productAction;
        }
    }

    @Override
    public final String toString() {
        Map<String, Object> productHitMap = new HashMap();
        if (!this.products.isEmpty()) {
            productHitMap.put("products", this.products);
        }
        if (!this.promotions.isEmpty()) {
            productHitMap.put("promotions", this.promotions);
        }
        if (!this.impressions.isEmpty()) {
            productHitMap.put("impressions", this.impressions);
        }
        // Unlike the collections, productAction is always included, even when null.
        productHitMap.put("productAction", this.productAction);
        return BaseModel.toDisplayString((Object) productHitMap);
    }
}
