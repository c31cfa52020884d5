/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.genericstructure.varianthandling.SwSystemconstDependentFormula. */
package autosar40.genericstructure.varianthandling;

import static gautosar.util.ARObjectImpl.*;

import autosar40.commonstructure.systemconstant.SwSystemconst;
import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import gautosar.ggenericstructure.gformulalanguage.GFormulaExpression;
import org.eclipse.emf.common.util.EList;

/**
 * The AUTOSAR 4 metaclass SwSystemconstDependentFormula (abstract).
 */
public interface SwSystemconstDependentFormula extends ARObject, GFormulaExpression {
	default EList<SwSystemconst> getSyscs() { return list(this, "syscs"); }
}
