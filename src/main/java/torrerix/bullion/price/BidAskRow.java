/*
 * Holds one line of the rate board: a description that serves as the row's key, a bid and an ask
 * rate, and a movement code for each rate. The adapter sets the codes when it replaces a row and
 * reads them when drawing, colouring each rate for 0 unchanged, 1 up or 2 down.
 */
package torrerix.bullion.price;

public class BidAskRow {

    private String description_name;
    /**
     * These are boxed values, so they may be null. The adapter unboxes them when it compares and
     * formats them.
     */
    private Double bidRate;
    private Double askRate;
    private int bidStatus;
    private int askStatus;

    /**
     * Leaves the name and both rates null, so the setters must fill them before the row reaches
     * the adapter.
     */
    public BidAskRow() {
        this.bidStatus = 0;
        this.askStatus = 0;
    }

    public BidAskRow(String description_name, Double bidRate, Double askRate, int bidStatus, int askStatus) {
        this.description_name = description_name;
        this.bidRate = bidRate;
        this.askRate = askRate;
        this.bidStatus = bidStatus;
        this.askStatus = askStatus;
    }

    public BidAskRow(String description_name, Double bidRate, Double askRate) {
        this.description_name = description_name;
        this.bidRate = bidRate;
        this.askRate = askRate;
        this.bidStatus = 0;
        this.askStatus = 0;
    }

    public String getDescription_name() {
        return description_name;
    }

    public void setDescription_name(String description_name) {
        this.description_name = description_name;
    }

    public Double getBidRate() {
        return bidRate;
    }

    public void setBidRate(Double bidRate) {
        this.bidRate = bidRate;
    }

    public Double getAskRate() {
        return askRate;
    }

    public void setAskRate(Double askRate) {
        this.askRate = askRate;
    }

    public int getBidStatus() {
        return bidStatus;
    }

    public void setBidStatus(int bidStatus) {
        this.bidStatus = bidStatus;
    }

    public int getAskStatus() {
        return askStatus;
    }

    public void setAskStatus(int askStatus) {
        this.askStatus = askStatus;
    }
}
