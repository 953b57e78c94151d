/*
 * Plain contact record whose fields are all public and mutable. Equality and hashing use name,
 * phone and remark. normalizedPhone is left out of both, so two items that differ only there are
 * equal.
 */
package app.model.contact;

/**
 * Contact Item
 */
public class ContactItem {
  /**
   * May be null. equals and hashCode treat two nulls as equal.
   */
  public String name;

  public String phone;
  //号码整理
  public String normalizedPhone;
  //备注
  public String remark;

  public ContactItem() {
  }

  public ContactItem(String name, String phone, String remark) {

    this.name = name;
    this.phone = phone;
    this.remark = remark;
    if (this.phone != null) {
      // Removes hyphens and whitespace only, so "12-34 56" becomes "123456". This runs only in
      // this constructor, so a later change to phone leaves normalizedPhone unchanged.
      this.normalizedPhone = phone.replaceAll("\\-|\\s", ""); //去掉空格和分割线
    }
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    // Compares exact classes, so a subclass instance is never equal to a ContactItem.
    if (ContactItem.class != obj.getClass())
      return false;
    ContactItem other = (ContactItem) obj;
    if (name == null) {
      if (other.name != null)
        return false;
    } else if (!name.equals(other.name))
      return false;
    if (phone == null) {
      if (other.phone != null)
        return false;
    } else if (!phone.equals(other.phone))
      return false;
    if (remark == null) {
      if (other.remark != null)
        return false;
    } else if (!remark.equals(other.remark))
      return false;
    return true;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    // Same three fields as equals, in a fixed order, so equal items always hash alike.
    result = prime * result + ((name == null) ? 0 : name.hashCode());
    result = prime * result + ((phone == null) ? 0 : phone.hashCode());
    result = prime * result + ((remark == null) ? 0 : remark.hashCode());
    return result;
  }
}
