/*
 * Id-and-name item; the constructor only passes both to NamedItem.
 */
package gov.mivivik.lotis.pojo;

public class AgencyType extends NamedItem {

    public AgencyType(int id, String name) {
        super(id, name);
    }
}
