package app.zalletix.a15509.demo.model;

import java.io.Serializable;

public class DemoModel implements Serializable {
}
