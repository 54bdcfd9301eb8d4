package app.zalletix.a15509.tradingarea.quickentry;

import java.io.Serializable;

public class QuickEntryItemModel implements Serializable {
}
