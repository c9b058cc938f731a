/*
 * Id-and-name item; the constructor only passes both to NamedItem.
 */
package gov.mivivik.lotis.pojo;

public class MaritalStatus extends NamedItem {

    public MaritalStatus(int id, String name) {
        super(id, name);
    }
}
