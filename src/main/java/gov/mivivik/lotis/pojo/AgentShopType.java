/*
 * Id-and-name item with no members beyond those of NamedItem.
 */
package gov.mivivik.lotis.pojo;

public class AgentShopType extends NamedItem {
}
