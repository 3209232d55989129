/*
 * Holds the six text fields of one enquiry, fixed at construction and read back through getters;
 * nothing here checks, trims or rejects them, so empty strings and nulls pass through unchanged.
 */
package torrerix.bullion.price;

/**
 * One enquiry from the enquiry form, sent by ContactUsActivity.NewEnquiry.
 */
public class Enquire {

    private String name;
    private String email;
    private String address;
    private String comments;
    private String phone;
    private String mobile;

    /**
     * All six parameters are Strings, so a caller that swaps two of them still compiles; the order
     * is name, email, address, comments, phone, mobile.
     */
    public Enquire(String name, String email, String address, String comments, String phone, String mobile) {
        this.name = name;
        this.email = email;
        this.address = address;
        this.comments = comments;
        this.phone = phone;
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }

    public String getComments() {
        return comments;
    }

    public String getPhone() {
        return phone;
    }

    public String getMobile() {
        return mobile;
    }
}
