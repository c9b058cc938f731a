package gov.mivivik.lotis.pojo;

/**
 * A list entry with an id and a name, as the server's lookups and the fixed lists give them.
 * toString() gives the name, which the dropdowns show.
 */
public class NamedItem {

    private int id;
    private String name;

    public NamedItem() {
    }

    public NamedItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
