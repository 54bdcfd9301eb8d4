package app.zalletix.a15509.product.model;

import java.io.Serializable;

/**
 * A SKU property of a product (say its colour) with the values it can take. A selection is
 * written "propId:valueId".
 */
public class ProSkuPropsModel implements Serializable {

    private String propId;
    private String propName;
    private Value[] values;

    public String getPropId() {
        return propId;
    }

    public String getPropName() {
        return propName;
    }

    public Value[] getValues() {
        return values;
    }

    /**
     * One value of the property; a value whose stock count is 0 cannot be chosen.
     */
    public static class Value implements Serializable {

        private String valueId;
        private String name;
        private int storeCount;

        public String getValueId() {
            return valueId;
        }

        public String getName() {
            return name;
        }

        public int getStoreCount() {
            return storeCount;
        }
    }
}
