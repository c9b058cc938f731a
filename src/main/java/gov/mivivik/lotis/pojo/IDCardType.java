/*
 * Id-and-name item; the constructor only passes both to NamedItem.
 */
package gov.mivivik.lotis.pojo;

public class IDCardType extends NamedItem {

    public IDCardType(int id, String name) {
        super(id, name);
    }
}
