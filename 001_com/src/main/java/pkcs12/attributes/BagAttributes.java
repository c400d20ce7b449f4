package pkcs12.attributes;

import java.util.Enumeration;

import org.spongycastle.asn1.ASN1Encodable;
import org.spongycastle.asn1.ASN1ObjectIdentifier;

/**
 * 存取 PKCS #12 包属性的接口。
 */
public interface BagAttributes {
    /**
     * 返回属性键的枚举。
     *
     * @return 属性键的枚举
     */
    Enumeration getBagAttributeKeys();

    /**
     * 设置指定OID的属性值。
     *
     * @param attrName the PKCS #12 BAG attribute OID.
     * @param attrValue the PKCS #12 BAG attribute value.
     */
    void setBagAttribute(ASN1ObjectIdentifier attrName, ASN1Encodable attrValue);

    /**
     * 返回指定OID的属性值。
     *
     * @param attrName the PKCS #12 BAG attribute OID.
     * @return 属性值
     */
    ASN1Encodable getBagAttribute(ASN1ObjectIdentifier attrName);
}
