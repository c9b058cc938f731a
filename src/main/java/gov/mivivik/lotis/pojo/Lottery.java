package gov.mivivik.lotis.pojo;

/**
 * A lottery of the results list; guId is the server's id of one of its draws.
 */
public class Lottery extends NamedItem {

    private String guId;

    public String getGuId() {
        return guId;
    }

    public void setGuId(String guId) {
        this.guId = guId;
    }
}
