/*
 * Tests reading and writing admin data through the special data service, and the array definition
 * service, which stores a definition in SDGs under the admin data of a module configuration. The
 * first test reads the SDGs, version and doc revisions of /Spec, then builds new admin data with
 * chained calls, sets it on /Vars and reads it back. The second test defines an array over
 * Channels with an X/Y sub-dimension, lets it create containers in /Cfg/Spare, checks the stored
 * SDG and the element lookups, and then removes the definition.
 */
package com.lorrilix.artop.autosar.r449;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lorrilix.artop.autosar.array.ARArrayDefinitionService;
import com.lorrilix.artop.autosar.array.ArrayDefinition;
import com.lorrilix.artop.autosar.array.DefaultElementReferrablesResolver;
import com.lorrilix.artop.autosar.array.Dimension;
import com.lorrilix.artop.autosar.array.Element;
import com.lorrilix.artop.autosar.specialdata.ARAdminData;
import com.lorrilix.artop.autosar.specialdata.ARDocRevision;
import com.lorrilix.artop.autosar.specialdata.ARSdg;
import com.lorrilix.artop.autosar.specialdata.ARSpecialDataService;
import com.lorrilix.artop.autosar.specialdata.Version;

import autosar40.genericstructure.generaltemplateclasses.documentation.textmodel.multilanguagedata.MultiLanguageOverviewParagraph;
import gautosar.gcommonstructure.gsystemconstant.GSwSystemconst;
import gautosar.gecucdescription.GModuleConfiguration;
import gautosar.ggenericstructure.ginfrastructure.GReferrable;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The special data service (SDGs, admin data) and the array definition service, which keeps arrays in SDGs.
 */
public class SpecialDataServiceTest extends ServiceTestBase {

	private static ARSpecialDataService specialData;

	@BeforeClass
	public static void openModel() throws Exception {
		open("hc_sdg");
		specialData = model.getServiceFactory().getSpecialDataService();
	}

	@Test
	public void adminDataGivesSdgsAndDocRevisionsAndTakesNewOnes() {
		ARAdminData adminData = specialData.getAdminData(find("/Spec"));
		ARSdg tool = adminData.getSingleSdg("Tool");
		assertEquals("Generator", tool.getSdgCaption().getShortName());
		assertEquals(2, tool.getSds().size());
		assertEquals("gen", tool.getSingleSd("Name").getValue());
		assertEquals("fast", tool.getSingleSdg("Options").getSingleSd("Opt").getValue());
		// An SDG can refer to a model object; here it is the same Speed constant object that find
		// returns.
		assertSame(find("/Vars/Speed"), tool.getSingleSdg("Options").getSingleReferrable());
		assertEquals("4.4.0", adminData.getARVersion().getVersionAsString());
		// Doc revisions are looked up by who issued them.
		ARDocRevision revision = adminData.getARDocRevisionsByIssuedBy("AUTOSAR");
		assertEquals(2020, revision.getDate().getYear());
		MultiLanguageOverviewParagraph change = revision.getModifications().get(0).getChange();
		assertEquals("Added channels", change.getL2s().get(0).getValue());

		ARAdminData created = specialData.createAdminData().setARVersion(new Version("4.9.0"));
		// Each add returns the new child, so the chain builds SDG New with a caption, SDG Sub
		// inside it, and in Sub the SD Key with its value.
		created.addSdg("New").setSdgCaption("Caption").addSdg("Sub").addSd("Key").setValue("value");
		// beside an SDG without a GID
		created.getSingleSdg("New").addSdg((String) null);
		created.addDocRevision().addModification();
		specialData.setAdminData(find("/Vars"), created);
		// Read back through the service, which shows the admin data was written into the model.
		ARAdminData read = specialData.getAdminData(find("/Vars"));
		assertEquals("4.9.0", read.getARVersion().getVersionAsString());
		assertEquals("Caption", read.getSingleSdg("New").getSdgCaption().getShortName());
		assertEquals("value", read.getSingleSdg("New").getSingleSdg("Sub").getSingleSd("Key").getValue());
		assertEquals(1, read.getARDocRevisions().get(1).getModifications().size());
	}

	@Test
	public void arrayDefinitionIsStoredInSdgsAndReadBackWithItsDimensionsAndElements() {
		ARArrayDefinitionService arrays = model.getServiceFactory().getArrayDefinitionService();
		GModuleConfiguration spare = find("/Cfg/Spare");
		// One dimension entry per value of Channels, with a sub-dimension of the two named
		// elements X and Y.
		ArrayDefinition definition = arrays.createArrayDefinition("Buffers").addRoles("Buf")
				.setDimension(new Dimension((GSwSystemconst) find("/Vars/Channels"), model).setSubDimension(new Dimension("X", "Y")));
		// The resolver makes the element containers from the ComGeneral definition inside Spare.
		definition.addArrayElements(new DefaultElementReferrablesResolver(model, spare, "ComGeneral"));
		arrays.addArrayDefinition(spare, definition);
		// 6 matches 3 channels times the two sub-elements X and Y.
		assertEquals(6, spare.gGetContainers().size());
		// The definition lies in a nested SDG found by the definition GID, and its name is in the
		// NAME SD.
		ARSdg stored = specialData.getAdminData(spare).getSingleSdg("POWERSAR").getSingleSdg(ArrayDefinition.ARRAY_DEFINITION_GID);
		assertEquals("Buffers", stored.getSingleSd("NAME").getValue());

		ArrayDefinition read = arrays.getSingleArrayDefinition(spare, "Buffers");
		Dimension channels = read.getDimensions().getDimension();
		// size from the system constant, names from the text table of its index data type
		assertEquals(3, channels.getSize());
		// Index 2 maps to Rear, as in the channel-name compu method, which converts Rear to 2.
		assertEquals("Rear", channels.getElementName(2));
		// names from the name mapping
		assertEquals("Y", channels.getSubDimension().getElementName(1));
		Element element = read.getElementByNamedIndices("Rear", "Y");
		// The named indices Rear, Y and the numeric indices 2, 1 reach the same element.
		assertSame(element, read.getElementByIndices(2, 1));
		assertEquals("Buf", read.getRoleByType("Buf").getType());
		GReferrable container = element.getSingleReferrable("Buf");
		// The container's name shows the role Buf, the channel index 2 and the sub-element name Y.
		assertEquals("Buf_2_Y", container.gGetShortName());
		assertTrue(element.removeReferrable(container, "Buf"));
		arrays.removeArrayDefinition(spare, "Buffers");
		// Removing the definition by name leaves the configuration with no array definitions.
		assertTrue(arrays.getArrayDefinitions(spare).isEmpty());
	}
}
