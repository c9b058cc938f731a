/*
 * Id-and-name item; the constructor only passes both to NamedItem.
 */
package gov.mivivik.lotis.pojo;

public class EKYCStatus extends NamedItem {

    public EKYCStatus(int id, String name) {
        super(id, name);
    }
}
