/* Stand-in for the UC game SDK (a sign-in and billing service that no registry serves), written from PlatformUC's calls only. */
package cn.uc.gamesdk.info;

public class PaymentInfo {
    private String customInfo;
    private float amount;
    private String transactionNumCP;
    private String notifyUrl;

    public void setCustomInfo(String customInfo) {
        this.customInfo = customInfo;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public float getAmount() {
        return amount;
    }

    public void setTransactionNumCP(String transactionNumCP) {
        this.transactionNumCP = transactionNumCP;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    @Override
    public String toString() {
        return "amount=" + amount + " cpOrder=" + transactionNumCP + " info=" + customInfo + " notifyUrl=" + notifyUrl;
    }
}
