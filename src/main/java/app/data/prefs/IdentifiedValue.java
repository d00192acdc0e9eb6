/*
 * Generic holder pairing an id of any type with an optional customer property id.
 */
package app.data.prefs;

public class IdentifiedValue<I> {
	
	private I Id;
	private Integer CustomerPropertyId;
	
	public Integer getCustomerPropertyId() {
		return CustomerPropertyId;
	}
	
	public I getId() {
		return Id;
	}
	
	public void setCustomerPropertyId(Integer customerPropertyId) {
		CustomerPropertyId = customerPropertyId;
	}
	
	public void setId(I id) {
		Id = id;
	}
}
