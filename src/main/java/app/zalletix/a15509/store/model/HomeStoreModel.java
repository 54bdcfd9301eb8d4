package app.zalletix.a15509.store.model;

import java.io.Serializable;

public class HomeStoreModel implements Serializable {
}
