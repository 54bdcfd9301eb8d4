/*
 * Bundles an array of ProEvaluationModel entries with two int counters, evaluationTotal and
 * picEvaluationTotal. Each is set on its own and neither is computed from the array, so callers
 * keep them consistent.
 */
package app.zalletix.a15509.product.model;

import java.io.Serializable;

public class ProEvalutionListModel implements Serializable {

    private ProEvaluationModel[] evaluationList;
    private int  evaluationTotal;
    private int picEvaluationTotal;

    public ProEvaluationModel[] getEvaluationList() {
        return evaluationList;
    }

    public void setEvaluationList(ProEvaluationModel[] evaluationList) {
        this.evaluationList = evaluationList;
    }

    public int getEvaluationTotal() {
        return evaluationTotal;
    }

    public void setEvaluationTotal(int evaluationTotal) {
        this.evaluationTotal = evaluationTotal;
    }

    public int getPicEvaluationTotal() {
        return picEvaluationTotal;
    }

    public void setPicEvaluationTotal(int picEvaluationTotal) {
        this.picEvaluationTotal = picEvaluationTotal;
    }
}
