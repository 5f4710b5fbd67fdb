// Stand-in for the risk library's service classes: JAXB binds their fields.
@XmlAccessorType(XmlAccessType.FIELD)
package com.olf.risk.service;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
