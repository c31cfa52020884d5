/* Stand-in of the .arxml serialization (Artop): autosar40.util.Autosar40ResourceImpl, AUTOSAR 4 XML for the metamodel subset. */
package autosar40.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.util.FeatureMap;
import org.eclipse.emf.ecore.util.FeatureMapUtil;
import org.eclipse.emf.ecore.xml.type.XMLTypePackage;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads and writes AUTOSAR 4 XML for the classes of {@link Autosar40Metamodel}: an element per object, named after
 * its EClass (EcucModuleDef: ECUC-MODULE-DEF) or after the feature holding it (ADMIN-DATA), the features as child
 * elements named after them (with a wrapper element for many values), mapped as the features' XML annotations say.
 * A reference is written {@code <DEFINITION-REF DEST="ECUC-MODULE-DEF">/Pkg/Module</DEFINITION-REF>}: the target's
 * element name and its short-name path. References are loaded as proxies whose URI is this resource's URI with the
 * path as fragment; {@link #getEObject(String)} resolves such a path in this resource, else in the other resources
 * of the resource set. Elements and attributes outside the subset are skipped with a warning.
 */
public class Autosar40ResourceImpl extends ResourceImpl {

	private static final Map<String, EClass> CLASS_BY_TAG = new HashMap<>();
	private static final Map<EClass, Map<String, Slot>> SLOTS = new HashMap<>();

	/** How a child element maps to a feature: its own value, a wrapper of items, or one item. */
	private enum Kind {
		VALUE, WRAPPER, ITEM
	}

	/** A child element of an object's element. */
	private static final class Slot {
		final EStructuralFeature feature;
		final Kind kind;
		final EClass type;

		Slot(EStructuralFeature feature, Kind kind, EClass type) {
			this.feature = feature;
			this.kind = kind;
			this.type = type;
		}
	}

	/** Creates the resource. */
	public Autosar40ResourceImpl(URI uri) {
		super(uri);
		Autosar40Package.eINSTANCE.getClass();
	}

	// ---------------------------------------------------------------- names

	/** The XML name of a Java name: "arPackages" gives AR-PACKAGES, "EcucModuleDef" ECUC-MODULE-DEF. */
	static String xmlName(String name) {
		return name.replaceAll("(?<=[a-z])(?=[A-Z])|(?<=[A-Z])(?=[A-Z][a-z])|(?<=[A-Za-z])(?=[0-9])", "-").toUpperCase();
	}

	private static String singular(String name) {
		return name.endsWith("s") ? name.substring(0, name.length() - 1) : name;
	}

	private static String spec(EStructuralFeature feature) {
		EAnnotation annotation = feature.getEAnnotation(Autosar40Metamodel.XML);
		return annotation == null ? "" : annotation.getDetails().get("xml");
	}

	/** The element name of a reference item (or a single reference), e.g. DEFINITION-REF. */
	private static String refTag(EStructuralFeature feature) {
		String tag = xmlName(feature.isMany() ? singular(feature.getName()) : feature.getName());
		return tag.endsWith("-REF") ? tag : tag + "-REF";
	}

	/** The element name of an item of a many-valued feature, or null when named after the item's class. */
	private static String itemTag(EStructuralFeature feature) {
		String spec = spec(feature);
		if (spec.startsWith("*") && spec.length() > 1) {
			return spec.substring(1);
		} else if (spec.contains("/")) {
			return spec.substring(spec.indexOf('/') + 1);
		} else if (spec.startsWith("~")) {
			return spec.substring(1) + "-REF";
		} else if (feature instanceof EReference && !((EReference) feature).isContainment()) {
			return refTag(feature);
		}
		return feature instanceof EAttribute ? xmlName(singular(feature.getName())) : null;
	}

	private static synchronized EClass classByTag(String tag) {
		if (CLASS_BY_TAG.isEmpty()) {
			for (EClass c : allClasses()) {
				if (!c.isAbstract()) {
					CLASS_BY_TAG.put(xmlName(c.getName()), c);
				}
			}
		}
		return CLASS_BY_TAG.get(tag);
	}

	private static List<EClass> allClasses() {
		List<EClass> result = new ArrayList<>();
		for (EPackage p : Autosar40Package.eINSTANCE.getESubpackages()) {
			for (EClassifier c : p.getEClassifiers()) {
				if (c instanceof EClass) {
					result.add((EClass) c);
				}
			}
		}
		return result;
	}

	/** The concrete classes that are the given one or its subtypes. */
	private static List<EClass> concrete(EClass type) {
		List<EClass> result = new ArrayList<>();
		for (EClass c : allClasses()) {
			if (!c.isAbstract() && type.isSuperTypeOf(c)) {
				result.add(c);
			}
		}
		return result;
	}

	/** The child elements an object of the given class may have, by element name (not those of "=" features). */
	private static synchronized Map<String, Slot> slots(EClass eClass) {
		Map<String, Slot> slots = SLOTS.get(eClass);
		if (slots == null) {
			slots = new HashMap<>();
			for (EStructuralFeature f : eClass.getEAllStructuralFeatures()) {
				String spec = spec(f);
				boolean containment = f instanceof EReference && ((EReference) f).isContainment();
				if (f.isDerived() || FeatureMapUtil.isFeatureMap(f) || spec.startsWith("@") || spec.equals("#") || spec.equals("=")) {
					continue;
				} else if (spec.startsWith("*")) {
					if (containment && itemTag(f) == null) {
						for (EClass c : concrete((EClass) f.getEType())) {
							slots.put(xmlName(c.getName()), new Slot(f, Kind.ITEM, c));
						}
					} else {
						slots.put(containment ? spec.substring(1) : itemTag(f), new Slot(f, Kind.ITEM, null));
					}
				} else if (f.isMany()) {
					String wrapper = spec.contains("/") ? spec.substring(0, spec.indexOf('/'))
							: containment || f instanceof EAttribute ? xmlName(f.getName()) : refTag(f) + "S";
					slots.put(wrapper, new Slot(f, Kind.WRAPPER, null));
				} else {
					String tag = !spec.isEmpty() ? spec : containment || f instanceof EAttribute ? xmlName(f.getName()) : refTag(f);
					slots.put(tag, new Slot(f, Kind.VALUE, null));
				}
			}
			SLOTS.put(eClass, slots);
		}
		return slots;
	}

	// ---------------------------------------------------------------- loading

	@Override
	protected void doLoad(InputStream inputStream, Map<?, ?> options) throws IOException {
		Document document;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
			document = factory.newDocumentBuilder().parse(inputStream);
		} catch (Exception e) {
			throw new IOException("Cannot read " + getURI() + ": " + e.getMessage(), e);
		}
		Element root = document.getDocumentElement();
		if (!"AUTOSAR".equals(name(root))) {
			throw new IOException(getURI() + " is no AUTOSAR file (root element " + name(root) + ")");
		}
		Set<String> skipped = new LinkedHashSet<>();
		getContents().add(read(root, classByTag("AUTOSAR"), skipped));
		for (String s : skipped) {
			getWarnings().add(new Problem("Skipped " + s + " (not in the metamodel subset)"));
		}
	}

	private static String name(Node node) {
		return node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
	}

	private EObject read(Element element, EClass eClass, Set<String> skipped) {
		EObject object = EcoreUtil.create(eClass);
		for (int i = 0; i < element.getAttributes().getLength(); i++) {
			Node attribute = element.getAttributes().item(i);
			EStructuralFeature f = featureBySpec(eClass, "@" + name(attribute));
			if (f != null) {
				setValue(object, f, attribute.getNodeValue(), skipped);
			} else if (attribute.getNamespaceURI() == null && !"T".equals(name(attribute)) && !"S".equals(name(attribute))) {
				skipped.add("attribute " + name(attribute) + " of " + name(element));
			}
		}
		EStructuralFeature text = featureBySpec(eClass, "#");
		if (text != null) {
			setValue(object, text, element.getTextContent(), skipped);
		}
		EStructuralFeature mixed = eClass.getEStructuralFeature("mixed");
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (mixed != null && (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE)) {
				if (!child.getNodeValue().trim().isEmpty()) {
					((FeatureMap) object.eGet(mixed)).add(XMLTypePackage.Literals.XML_TYPE_DOCUMENT_ROOT__TEXT, child.getNodeValue());
				}
			} else if (child instanceof Element) {
				EStructuralFeature inMixed = mixed == null ? null : featureBySpec(eClass, "~" + name(child).replaceAll("-REF$", ""));
				if (inMixed != null) {
					EObject proxy = proxy((Element) child, (EReference) inMixed, skipped);
					if (proxy != null) {
						((FeatureMap) object.eGet(mixed)).add(inMixed, proxy);
					}
				} else if (!readChild(object, (Element) child, skipped)) {
					skipped.add("element " + name(child) + " in " + name(element));
				}
			}
		}
		return object;
	}

	private static EStructuralFeature featureBySpec(EClass eClass, String spec) {
		for (EStructuralFeature f : eClass.getEAllStructuralFeatures()) {
			if (spec.equals(spec(f))) {
				return f;
			}
		}
		return null;
	}

	/** Reads a child element into the object; false when the object's class has no place for it. */
	@SuppressWarnings("unchecked")
	private boolean readChild(EObject object, Element child, Set<String> skipped) {
		String tag = name(child);
		Slot slot = slots(object.eClass()).get(tag);
		if (slot == null) {
			// a feature without element of its own ("="): its object takes the child
			for (EStructuralFeature f : object.eClass().getEAllStructuralFeatures()) {
				if ("=".equals(spec(f))) {
					EObject flat = (EObject) object.eGet(f);
					for (EClass c : flat != null ? List.of(flat.eClass()) : concrete((EClass) f.getEType())) {
						if (slots(c).containsKey(tag)) {
							if (flat == null) {
								flat = EcoreUtil.create(c);
								object.eSet(f, flat);
							}
							return readChild(flat, child, skipped);
						}
					}
				}
			}
			return false;
		}
		EStructuralFeature f = slot.feature;
		List<Element> items = new ArrayList<>();
		if (slot.kind == Kind.WRAPPER) {
			for (Node n = child.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element) {
					items.add((Element) n);
				}
			}
		} else {
			items.add(child);
		}
		for (Element item : items) {
			Object value;
			if (f instanceof EAttribute) {
				value = convert((EAttribute) f, item.getTextContent(), skipped);
			} else if (((EReference) f).isContainment()) {
				EClass type = slot.type;
				if (type == null) {
					type = classByTag(name(item));
					if (slot.kind != Kind.WRAPPER || type == null || !f.getEType().equals(type) && !((EClass) f.getEType()).isSuperTypeOf(type)) {
						type = (EClass) f.getEType();
					}
				}
				if (type.isAbstract()) {
					skipped.add("element " + name(item) + " in " + tag);
					continue;
				}
				value = read(item, type, skipped);
			} else {
				value = proxy(item, (EReference) f, skipped);
			}
			if (value == null) {
				continue;
			} else if (f.isMany()) {
				((EList<Object>) object.eGet(f)).add(value);
			} else {
				object.eSet(f, value);
			}
		}
		return true;
	}

	private void setValue(EObject object, EStructuralFeature feature, String text, Set<String> skipped) {
		Object value = convert((EAttribute) feature, text, skipped);
		if (value != null) {
			object.eSet(feature, value);
		}
	}

	private static Object convert(EAttribute attribute, String text, Set<String> skipped) {
		EDataType type = attribute.getEAttributeType();
		String s = type.getInstanceClass() == String.class ? text : text.trim();
		if (type.getInstanceClass() == Boolean.class && (s.equals("1") || s.equals("0"))) {
			return Boolean.valueOf(s.equals("1"));
		}
		try {
			return EcoreUtil.createFromString(type, s);
		} catch (RuntimeException e) {
			skipped.add("value '" + s + "' of " + xmlName(attribute.getName()));
			return null;
		}
	}

	/** A proxy of the element's DEST class (else of the feature's type) whose URI fragment is the element's path. */
	private EObject proxy(Element element, EReference reference, Set<String> skipped) {
		String dest = element.getAttribute("DEST");
		EClass type = classByTag(dest);
		if (type == null || !reference.getEReferenceType().isSuperTypeOf(type)) {
			type = reference.getEReferenceType().isAbstract() ? null : reference.getEReferenceType();
		}
		String path = element.getTextContent().trim();
		if (type == null || !path.startsWith("/")) {
			skipped.add("reference " + name(element) + " DEST=\"" + dest + "\" to " + path);
			return null;
		}
		InternalEObject proxy = (InternalEObject) EcoreUtil.create(type);
		proxy.eSetProxyURI(getURI().appendFragment(path));
		return proxy;
	}

	// ---------------------------------------------------------------- paths

	/** The short-name path of an object ("/Pkg/Module/Container"), or null when it or a named ancestor has none. */
	public static String getPath(EObject object) {
		if (object.eIsProxy()) {
			String fragment = ((InternalEObject) object).eProxyURI().fragment();
			return isPath(fragment) ? fragment : null;
		}
		StringBuilder path = new StringBuilder();
		for (EObject o = object; o.eContainer() != null; o = o.eContainer()) {
			EStructuralFeature shortName = o.eClass().getEStructuralFeature("shortName");
			if (shortName != null) {
				if (o.eGet(shortName) == null) {
					return null;
				}
				path.insert(0, "/" + o.eGet(shortName));
			} else if (o == object) {
				return null;
			}
		}
		return path.length() == 0 ? null : path.toString();
	}

	private static boolean isPath(String fragment) {
		return fragment != null && fragment.length() > 1 && fragment.charAt(0) == '/' && Character.isLetter(fragment.charAt(1));
	}

	@Override
	public String getURIFragment(EObject eObject) {
		String path = getPath(eObject);
		return path != null && !eObject.eIsProxy() && find(path) == eObject ? path : super.getURIFragment(eObject);
	}

	@Override
	public EObject getEObject(String uriFragment) {
		if (!isPath(uriFragment)) {
			return super.getEObject(uriFragment);
		}
		EObject result = find(uriFragment);
		if (result == null && getResourceSet() != null) {
			for (Resource resource : new ArrayList<>(getResourceSet().getResources())) {
				if (resource != this && resource instanceof Autosar40ResourceImpl && resource.isLoaded()) {
					result = ((Autosar40ResourceImpl) resource).find(uriFragment);
					if (result != null) {
						break;
					}
				}
			}
		}
		return result;
	}

	/** The object of the given short-name path in this resource, or null. */
	public EObject find(String path) {
		String[] names = path.substring(1).split("/");
		for (EObject root : getContents()) {
			EObject result = find(root, names, 0);
			if (result != null) {
				return result;
			}
		}
		return null;
	}

	private static EObject find(EObject parent, String[] names, int index) {
		for (EObject child : parent.eContents()) {
			EStructuralFeature shortName = child.eClass().getEStructuralFeature("shortName");
			EObject result = null;
			if (shortName == null) {
				result = find(child, names, index);
			} else if (names[index].equals(child.eGet(shortName))) {
				result = index == names.length - 1 ? child : find(child, names, index + 1);
			}
			if (result != null) {
				return result;
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- saving

	@Override
	protected void doSave(OutputStream outputStream, Map<?, ?> options) throws IOException {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Document document = factory.newDocumentBuilder().newDocument();
			for (EObject root : getContents()) {
				Element element = document.createElementNS(Autosar40Package.eNS_URI, xmlName(root.eClass().getName()));
				write(root, element);
				indent(element, "\n");
				document.appendChild(element);
			}
			document.setXmlStandalone(true);
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			outputStream.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n".getBytes(StandardCharsets.UTF_8));
			transformer.transform(new DOMSource(document), new StreamResult(outputStream));
		} catch (Exception e) {
			throw new IOException("Cannot write " + getURI() + ": " + e.getMessage(), e);
		}
	}

	/** Indents the elements that hold elements only (not text, so mixed content stays as it is). */
	private static void indent(Element element, String indentation) {
		List<Element> children = new ArrayList<>();
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				children.add((Element) n);
			} else {
				return;
			}
		}
		for (Element child : children) {
			element.insertBefore(element.getOwnerDocument().createTextNode(indentation + "\t"), child);
			indent(child, indentation + "\t");
		}
		if (!children.isEmpty()) {
			element.appendChild(element.getOwnerDocument().createTextNode(indentation));
		}
	}

	private static Element add(Element parent, String tag) {
		Element element = parent.getOwnerDocument().createElementNS(Autosar40Package.eNS_URI, tag);
		parent.appendChild(element);
		return element;
	}

	/** Writes the features of the object into its element. */
	private void write(EObject object, Element element) {
		for (EStructuralFeature f : object.eClass().getEAllStructuralFeatures()) {
			String spec = spec(f);
			if (f.isDerived() || !object.eIsSet(f) || object.eGet(f) == null) {
				continue;
			} else if (FeatureMapUtil.isFeatureMap(f)) {
				for (FeatureMap.Entry entry : (FeatureMap) object.eGet(f)) {
					if (FeatureMapUtil.isText(entry) || FeatureMapUtil.isCDATA(entry)) {
						element.appendChild(element.getOwnerDocument().createTextNode(String.valueOf(entry.getValue())));
					} else {
						writeRef(add(element, itemTag(entry.getEStructuralFeature())), (EObject) entry.getValue());
					}
				}
			} else if (spec.startsWith("@")) {
				element.setAttribute(spec.substring(1), EcoreUtil.convertToString(((EAttribute) f).getEAttributeType(), object.eGet(f)));
			} else if (spec.equals("#")) {
				element.setTextContent(EcoreUtil.convertToString(((EAttribute) f).getEAttributeType(), object.eGet(f)));
			} else if (spec.equals("=")) {
				write((EObject) object.eGet(f), element);
			} else {
				List<?> values = f.isMany() ? (List<?>) object.eGet(f) : List.of(object.eGet(f));
				Element parent = element;
				if (f.isMany() && !spec.startsWith("*")) {
					parent = add(element, slotTag(object.eClass(), f));
				}
				for (Object value : values) {
					String tag = f.isMany() || spec.startsWith("*") ? itemTag(f) : slotTag(object.eClass(), f);
					if (f instanceof EAttribute) {
						add(parent, tag).setTextContent(EcoreUtil.convertToString(((EAttribute) f).getEAttributeType(), value));
					} else if (((EReference) f).isContainment()) {
						Element child = add(parent, tag != null ? tag : xmlName(((EObject) value).eClass().getName()));
						write((EObject) value, child);
					} else {
						writeRef(add(parent, tag), (EObject) value);
					}
				}
			}
		}
	}

	private static String slotTag(EClass eClass, EStructuralFeature feature) {
		for (Map.Entry<String, Slot> entry : slots(eClass).entrySet()) {
			if (entry.getValue().feature == feature) {
				return entry.getKey();
			}
		}
		throw new IllegalStateException("No element for " + feature.getName());
	}

	private void writeRef(Element element, EObject target) {
		String path = getPath(target);
		if (path == null) {
			getErrors().add(new Problem("No short-name path for the target of " + element.getTagName() + ": " + target));
		}
		element.setAttribute("DEST", xmlName(target.eClass().getName()));
		element.setTextContent(path);
	}

	/** A load or save problem. */
	private final class Problem implements Resource.Diagnostic {
		private final String message;

		Problem(String message) {
			this.message = message;
		}

		@Override
		public String getMessage() {
			return message;
		}

		@Override
		public String getLocation() {
			return String.valueOf(getURI());
		}

		@Override
		public int getLine() {
			return 0;
		}

		@Override
		public int getColumn() {
			return 0;
		}
	}
}
