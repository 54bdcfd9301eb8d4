package app.zalletix.a15509.guider.model;

import java.io.Serializable;

public class GuideDynamicModel implements Serializable {
}
