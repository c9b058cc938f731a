/*
 * Holds one lottery result: its number and draw date, both set by the constructor, plus a Button
 * reference. Every getter and setter reads or replaces its field with no checks.
 */
package gov.mivivik.lotis.pojo;

import android.widget.Button;

import java.util.Date;

public class LotteryResults {
    private String lotteryNo;
    private Date drawDate;
    /**
     * Null until setDownloadButton is called, because the constructor never sets it.
     */
    private Button downloadButton;

    public LotteryResults(String lotteryNo, Date drawDate) {
        this.lotteryNo = lotteryNo;
        this.drawDate = drawDate;
    }

    public String getLotteryNo() {
        return lotteryNo;
    }

    public void setLotteryNo(String lotteryNo) {
        this.lotteryNo = lotteryNo;
    }

    public Date getDrawDate() {
        return drawDate;
    }

    public void setDrawDate(Date drawDate) {
        this.drawDate = drawDate;
    }

    public Button getDownloadButton() {
        return downloadButton;
    }

    public void setDownloadButton(Button downloadButton) {
        this.downloadButton = downloadButton;
    }
}
