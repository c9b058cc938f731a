/*
 * Immutable holder for one users row as getAllUsers reads it; every field is set once in the
 * constructor and only read afterwards.
 */
package gov.mivivik.lotis.activity;

/**
 * One row of the users table.
 */
public class User {

    /**
     * The table's AUTOINCREMENT id.
     */
    private final int id;
    private final String fullName;
    private final String phone;
    private final String username;
    private final String password;

    public User(int id, String fullName, String phone, String username, String password) {
        this.id = id;
        this.fullName = fullName;
        this.phone = phone;
        this.username = username;
        this.password = password;
    }

    public int getId() {
        return id;
    }

    public String getFullName() {
        return fullName;
    }

    public String getPhone() {
        return phone;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
