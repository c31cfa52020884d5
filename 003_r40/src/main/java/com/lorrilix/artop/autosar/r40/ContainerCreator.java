/*
 * Declares operations that add a container, given its definition path and short name, under a
 * parent identifiable and return it.
 */
package com.lorrilix.artop.autosar.r40;

import gautosar.gecucdescription.GContainer;
import gautosar.ggenericstructure.ginfrastructure.GIdentifiable;

interface ContainerCreator
{

	GContainer addAndPrefillContainer(GIdentifiable parent, String containerDefPath, String containerShortName);

	GContainer addAndPrefillContainerRecursive(GIdentifiable parent, String containerDefPath, String containerShortName);

}
