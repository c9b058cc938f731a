/*
 * Id-and-name item; the constructor only passes both to NamedItem.
 */
package gov.mivivik.lotis.pojo;

public class WelfareMembership extends NamedItem {

    public WelfareMembership(int id, String name) {
        super(id, name);
    }
}
