/*
 * Id-and-name item; it can be built empty or with both values passed on to NamedItem.
 */
package gov.mivivik.lotis.pojo;

public class Office extends NamedItem {

    public Office() {
    }

    public Office(int id, String name) {
        super(id, name);
    }
}
