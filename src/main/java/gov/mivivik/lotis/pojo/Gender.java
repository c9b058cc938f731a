/*
 * Id-and-name item; the constructor only passes both to NamedItem.
 */
package gov.mivivik.lotis.pojo;

public class Gender extends NamedItem {

    public Gender(int id, String name) {
        super(id, name);
    }
}
