/*
 * Holds one nominee's details as six strings (name, dob, address, relation, ticketAllotment and
 * aadhar), all fixed at construction and read through getters. No setter exists, and no value is
 * checked or parsed.
 */
package gov.mivivik.lotis.pojo;

public class Nominee {
    private String name;
    private String dob;
    private String address;
    private String relation;
    /**
     * Kept as text, and nothing here parses it as a number.
     */
    private String ticketAllotment;
    private  String aadhar;

    public Nominee(String name, String dob, String address,
                   String relation, String ticketAllotment, String aadhar) {
        this.name = name;
        this.dob = dob;
        this.address = address;
        this.relation = relation;
        this.ticketAllotment = ticketAllotment;
        this.aadhar = aadhar;
    }

    public String getName() {
        return name;
    }

    public String getDob() {
        return dob;
    }

    public String getAddress() {
        return address;
    }

    public String getRelation() {
        return relation;
    }

    public String getTicketAllotment() {
        return ticketAllotment;
    }

    public String getAadhar() {
        return aadhar;
    }
}
