package app.zalletix.a15509.product.model;

import java.io.Serializable;

public class ProEvaluationModel implements Serializable {
}
