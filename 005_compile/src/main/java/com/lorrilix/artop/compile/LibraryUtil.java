/*
 * Reads attribute values from an annotation on a class by reflection. The annotation is found by
 * matching the simple name of its type, so a same-named annotation from another package or class
 * loader also matches. getInstance keeps one instance per annotation class in a static map and
 * returns it on later calls with the same class.
 */
package com.lorrilix.artop.compile;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class LibraryUtil {
	public static final String RESOLVE_DEPENDENCIES_ATTRIBUTE = "resolveDependencies";
	public static final String FILE_NAME_ATTRIBUTE = "fileName";

	private static Map<Class<? extends Annotation>, LibraryUtil> LibraryUtils = new HashMap<Class<? extends Annotation>, LibraryUtil>();

	private final Class<? extends Annotation> annotationClass;

	private LibraryUtil(Class<? extends Annotation> annotationClass){
		this.annotationClass = annotationClass;
	}

	public static LibraryUtil getInstance(Class<? extends Annotation> annotationClass){
		LibraryUtil libraryUtil = LibraryUtils.get(annotationClass);
		if(libraryUtil == null){
			libraryUtil = new LibraryUtil(annotationClass);
			LibraryUtils.put(annotationClass, libraryUtil);
		}

		return libraryUtil;
	}

	/**
	 * Returns the resolveDependencies attribute of the annotation
	 * on templateClazz, <code>true</code> if it is not defined.
	 *
	 * @param templateClazz
	 * @return
	 */
	public boolean isResolveDependencies(Class<?> templateClazz){
		// A missing annotation or a missing attribute gives null, which counts as true.
		Boolean resolveDependencies = getAttribute(templateClazz, RESOLVE_DEPENDENCIES_ATTRIBUTE);

		if(resolveDependencies == null){
			resolveDependencies = true;
		}

		return resolveDependencies;
	}

	/**
	 * Get the fileName attribute of the annotation
	 * on templateClazz.
	 * @param templateClazz
	 * @return can return null
	 */
	public String getFileName(Class<?> templateClazz){
		String fileName = getAttribute(templateClazz, FILE_NAME_ATTRIBUTE);
		// An empty fileName is treated the same as an absent one.
		if(fileName != null && fileName.length() == 0){
			fileName = null;
		}

		return fileName;
	}

	@SuppressWarnings("unchecked")
	private <T> T getAttribute(Class<?> templateClazz, String fieldName){
		T result = null;
		Annotation libraryPath = getAnnotationBySimpleName(templateClazz);
		if(libraryPath != null){
			try{
				Method method = libraryPath.annotationType().getDeclaredMethod(fieldName, new Class[0]);
				result = (T)method.invoke(libraryPath, (Object[])null);
			}catch (Exception e) {
				// Attribute not available, null is returned
			}
		}

		return result;
	}

	public Annotation getAnnotationBySimpleName(Class<?> clazz){
		Annotation libraryPath = null;
		for (Annotation annotation : clazz.getAnnotations()) {
			// The first matching annotation wins. Comparing simple names instead of classes lets
			// an annotation loaded by another class loader match, which is why getAttribute reads
			// it through reflection rather than a cast.
			if(annotation.annotationType() != null && annotationClass.getSimpleName().equals(annotation.annotationType().getSimpleName())){
				libraryPath = annotation;
				break;
			}
		}

		return libraryPath;
	}
}
