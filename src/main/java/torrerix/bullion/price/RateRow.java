/*
 * Pairs an instrument name and its two rates, which never change after construction, with two
 * status flags that are the only mutable state and are written later, after comparing with an
 * earlier row.
 */
package torrerix.bullion.price;

/**
 * One live rate row. Each rate has a status: 0 unchanged, 1 up, 2 down.
 * RateRowAdapter.updateRow sets the statuses and the adapter's colouring reads them.
 */
public class RateRow {

    /**
     * The name keeps the spelling and case it was given; nothing here normalises it.
     */
    private String instrument_name;
    private double buyRate;
    private double sellRate;
    private int buyStatus;
    /**
     * The setters store any int as given; nothing holds the statuses to 0, 1 or 2.
     */
    private int sellStatus;

    /**
     * For freshly parsed rates, where the statuses stay 0 until updateRow compares against the
     * previous row.
     */
    public RateRow(String instrument_name, double buyRate, double sellRate) {
        this.instrument_name = instrument_name;
        this.buyRate = buyRate;
        this.sellRate = sellRate;
        this.buyStatus = 0;
        this.sellStatus = 0;
    }

    public String getInstrument_name() {
        return instrument_name;
    }

    public double getBuyRate() {
        return buyRate;
    }

    public double getSellRate() {
        return sellRate;
    }

    public int getBuyStatus() {
        return buyStatus;
    }

    public void setBuyStatus(int buyStatus) {
        this.buyStatus = buyStatus;
    }

    public int getSellStatus() {
        return sellStatus;
    }

    public void setSellStatus(int sellStatus) {
        this.sellStatus = sellStatus;
    }
}
