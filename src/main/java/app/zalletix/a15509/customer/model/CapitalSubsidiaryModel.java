package app.zalletix.a15509.customer.model;

import java.io.Serializable;

public class CapitalSubsidiaryModel implements Serializable {
}
