package app.zalletix.a15509.tradingarea.monthlyrecommend;

import java.io.Serializable;

public class SalerModel implements Serializable {
}
