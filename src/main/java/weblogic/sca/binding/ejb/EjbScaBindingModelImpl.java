package weblogic.sca.binding.ejb;

/**
 * The attributes of a binding.ejb element: name, uri and dispatchPolicy.
 */
public class EjbScaBindingModelImpl implements EjbScaBindingModel {

	private String name;
	private String uri;
	private String dispatchPolicy;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public String getDispatchPolicy() {
		return dispatchPolicy;
	}

	public void setDispatchPolicy(String dispatchPolicy) {
		this.dispatchPolicy = dispatchPolicy;
	}

	/**
	 * A binding with a dispatch policy is served by an rmic-compiled delegate carrying it.
	 */
	public boolean isRemote() {
		return dispatchPolicy != null;
	}
}
