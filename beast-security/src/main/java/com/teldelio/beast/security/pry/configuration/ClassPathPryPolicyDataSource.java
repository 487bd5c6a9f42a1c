/*
 * Loads PryProperties by unmarshalling an XML resource from the system class path with JAXB. The
 * context is built once in the constructor, and each readProperties call creates a fresh
 * unmarshaller and rereads the resource.
 */
package com.teldelio.beast.security.pry.configuration;

import java.net.URL;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

public class ClassPathPryPolicyDataSource implements PryPolicyDataSource {

	private JAXBContext jc;

	private String path;

	public ClassPathPryPolicyDataSource(String path) {
		try {
			jc = JAXBContext.newInstance(PryProperties.class);
		} catch (JAXBException e) {
			e.printStackTrace();
		}
		this.path = path;
	}

	@Override
	public PryProperties readProperties() throws JAXBException {
		URL url = ClassLoader.getSystemResource(path);
		return (PryProperties) jc.createUnmarshaller().unmarshal(url);
	}

}
