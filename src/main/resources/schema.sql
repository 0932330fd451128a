-- One row per patient of a clinic system: its Medevio id, or the problem of its last import.
CREATE TABLE IF NOT EXISTS patient_mapping (
    integration_system VARCHAR(50) NOT NULL,
    prac VARCHAR(50) NOT NULL,
    pac VARCHAR(50) NOT NULL,
    zam VARCHAR(50),
    patient_id VARCHAR(100),
    updated TIMESTAMP,
    problem VARCHAR,
    job_id VARCHAR(100),
    PRIMARY KEY (integration_system, prac, pac)
);
